/*
 * Renders order-detail rows, each showing the brand logo and name, the item cover, name, price and
 * count, plus contact, call and after-sales buttons. The caller supplies the orders through
 * setOrders, and getView binds each row from the order at its position. A single OnClick per row
 * serves all three buttons and tells them apart by view id: one opens a chat with the seller, one
 * places a phone call, and one shows a toast. The click paths cast context to AbstractActivity, so
 * the adapter must be created with such an activity.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.entities.store.OrderDetailsVo;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.widget.MyImageButton;

import java.util.List;

/**
 * 配送Adapter，自定义包含品牌信息、藏品信息的Item布局
 * 
 */
public class DeliveryAdapter extends BaseAdapter {
    private Context context;
    private List<OrderDetailsVo> orders;
    private BitmapUtils bitmapUtils;

    public DeliveryAdapter(Context context) {
        this.context = context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForImg(context);
    }

    /**
     * Only stores the list without calling notifyDataSetChanged, so the caller must refresh the
     * view after changing it.
     */
    public void setOrders(List<OrderDetailsVo> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // The row count is zero whenever Utils.isEmptyList reports the list empty, so getView is
        // not asked to index into it.
        return Utils.isEmptyList(orders) ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check, so position must be below getCount.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.public_brand_info,
                    null);
        ImageView ivLogo = ViewHolder.getViewById(convertView, R.id.iv_brand_img);
        TextView tvLogo = ViewHolder.getViewById(convertView, R.id.tv_bread_name);
        ImageView ivCommodityImg = ViewHolder.getViewById(convertView, R.id.iv_commodity_img);
        TextView tvCommodityName = ViewHolder.getViewById(convertView, R.id.tv_commodity_name);
        TextView tvPrice = ViewHolder.getViewById(convertView, R.id.tv_price);
        TextView tvCount = ViewHolder.getViewById(convertView, R.id.tv_commodity_num);
        TextView btnService = ViewHolder.getViewById(convertView, R.id.btn_after_sales);
        MyImageButton send = ViewHolder.getViewById(convertView, R.id.l3);
        MyImageButton call = ViewHolder.getViewById(convertView, R.id.l4);

        // One listener instance serves all three buttons in this row, and onClick branches on the
        // clicked view's id.
        OnClick click = new OnClick(position);

        // The background, icon and label are set on every bind, so the two buttons look the same
        // whatever row the view came from.
        send.setBackGroud(R.drawable.bg_btn_circle);
        send.setImage(R.drawable.icon_msg_1);
        send.setText("联系卖家");
        send.setOnClickListener(click);

        call.setBackGroud(R.drawable.bg_btn_circle);
        call.setImage(R.drawable.icon_call_1);
        call.setText("拔打电话");
        call.setOnClickListener(click);

        btnService.setOnClickListener(click);

        // Visibility is set both ways so that a recycled row does not keep a hidden logo from a
        // previous order. display is still called even when the path is empty.
        if (TextUtils.isEmpty(orders.get(position).getLogoPath()))
            ivLogo.setVisibility(View.INVISIBLE);
        else
            ivLogo.setVisibility(View.VISIBLE);
        bitmapUtils.display(ivLogo, orders.get(position).getLogoPath());
        tvLogo.setText(orders.get(position).getBrandName());

        bitmapUtils.display(ivCommodityImg, orders.get(position).getCover());
        tvCommodityName.setText(orders.get(position).getName());
        // For example, a price of "120" shows as "￥:120" and a count of 2 shows as "X2".
        tvPrice.setText(String.format("￥:%s", orders.get(position).getPrice()));
        tvCount.setText(String.format("X%s", orders.get(position).getCount()));
        return convertView;
    }

    class OnClick implements View.OnClickListener {
        /**
         * Fixed at bind time, so each click acts on the order at that position in the current
         * list.
         */
        final int position;

        public OnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The l3 button opens a chat using the seller id, name and icon from this order.
                case R.id.l3:
                    ChatRoomActivity.chatByUserId((AbstractActivity)context, orders.get(position).getSourceUserId(), orders.get(position)
                            .getSourceUsername(), orders.get(position)
                            .getSourceUsericon());
                    break;
                // The l4 button places a call to the seller's phone number.
                case R.id.l4:
                    ((AbstractActivity)context).call(orders.get(position).getSourceUserPhone());
                    break;
                // The after-sales button only shows the wait_please message. Clicks on any other
                // id fall through and do nothing.
                case R.id.btn_after_sales:
                    ((AbstractActivity)context).showShortToast(context.getString(R.string.wait_please));
                    break;
            }
        }
    }
}
