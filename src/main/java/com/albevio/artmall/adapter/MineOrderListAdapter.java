/*
 * Feeds a list of orders into a list view: each row shows the brand, cover, name, unit price,
 * quantity and price times quantity, plus a status label and up to three action buttons chosen by
 * the numeric order status. Each shown button carries an integer tag that names its action. Every
 * click goes, with its row position, to the ClickCallback given to the constructor, so the owning
 * screen decides what each tag does. The order list is supplied from outside through setOrders and
 * is read again on every bind.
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
import com.albevio.artmall.entities.store.OrderDetailsVo;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 我的订单
 */
public class MineOrderListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; it may be null or empty, and getCount reports either case as
     * zero rows.
     */
    private ArrayList<OrderDetailsVo> orders;
    private BitmapUtils bitmapUtils;
    /**
     * Receives every button click from every row, together with the row position and the clicked
     * view.
     */
    private ClickCallback clickCallback;

    public MineOrderListAdapter(Context context, ClickCallback clickCallback) {
        super();
        this.context = context;
        this.bitmapUtils = BitmapHelp.getBitmapUtilsForImg(context);
        this.clickCallback = clickCallback;
    }

    /**
     * Only swaps the reference; the list view shows the new rows after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setOrders(ArrayList<OrderDetailsVo> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so the list view does not ask getItem or getView
        // for positions while orders is null.
        return Utils.isEmptyList(orders) ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OrderDetailsVo order = orders.get(position);
        // A recycled row is reused as it is, and only a null convertView inflates the layout, so
        // every field below is overwritten on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_info, null);
        }

        // Child views are looked up by id inside the row; the ids tv6 to tv10 hold the price, the
        // two count texts, the computed total and its label, as assigned below.
        TextView tvLogo = (TextView) ViewHolder.getViewById(convertView, R.id.tv_bread_name);
        ImageView ivLogo = (ImageView) ViewHolder.getViewById(convertView, R.id.iv_brand_img);
        TextView tvStatus = (TextView) ViewHolder.getViewById(convertView, R.id.btn_after_sales);
        ImageView ivPic = (ImageView) ViewHolder.getViewById(convertView, R.id.iv_commodity_img);
        TextView tvName = (TextView) ViewHolder.getViewById(convertView, R.id.tv_commodity_name);
        TextView tvPrice = (TextView) ViewHolder.getViewById(convertView, R.id.tv6);
        TextView tvCount = (TextView) ViewHolder.getViewById(convertView, R.id.tv10);
        TextView tvCount2 = (TextView) ViewHolder.getViewById(convertView, R.id.tv7);
        TextView tvRealPrice = (TextView) ViewHolder.getViewById(convertView, R.id.tv8);
        TextView tvShiFu = (TextView) ViewHolder.getViewById(convertView, R.id.tv9);
        TextView btn1 = (TextView) ViewHolder.getViewById(convertView, R.id.btn1);
        TextView btn2 = (TextView) ViewHolder.getViewById(convertView, R.id.btn2);
        TextView btn3 = (TextView) ViewHolder.getViewById(convertView, R.id.btn3);

        // Logo and brand name are hidden together when the brand name is null or empty; INVISIBLE
        // keeps their space, so the row layout does not shift.
        if (TextUtils.isEmpty(order.getBrandName())) {
            ivLogo.setVisibility(View.INVISIBLE);
            tvLogo.setVisibility(View.INVISIBLE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
            tvLogo.setVisibility(View.VISIBLE);
            bitmapUtils.display(ivLogo, order.getLogoPath());
            tvLogo.setText(order.getBrandName());
        }

        bitmapUtils.display(ivPic, order.getCover());
        tvName.setText(order.getName());

        // Reset on every bind because status 34 relabels it; without this reset, a recycled row
        // from a closed order would keep the other label.
        tvShiFu.setText("实付：");
        tvCount.setText(String.format("共%s件藏品", order.getCount()));
        tvCount2.setText(String.format("X %s", order.getCount()));
        tvPrice.setText(String.format("￥:%s", order.getPrice()));

        // The total is unit price times count, computed in BigDecimal from the string fields. For
        // example, price "12.5" and count "3" give 37.5, which toPlainString shows as "37.5" with
        // no exponent. A price that is not a number, or a count that is not an integer, throws
        // NumberFormatException.
        BigDecimal realPrice = BigDecimal.valueOf(Double.valueOf(order.getPrice()))
                .multiply(BigDecimal.valueOf(Integer.valueOf(order.getCount())));
        tvRealPrice.setText(realPrice.toPlainString());

        // The status must be an integer string; any other value throws NumberFormatException here,
        // and the row is not built.
        int type = Integer.parseInt(order.getStatus());
        // Each case sets the status text and gives each shown button an action tag: 1 pay, 2
        // contact seller, 3 cancel, 6 extend receipt, 7 confirm receipt, 8 after-sales, 9 receipt
        // already extended. The callback tells buttons apart by these tags, not by their text.
        switch (type) {
            case 10:
                tvStatus.setText("等待支付");
                btn1.setText("立即付款");
                btn1.setTag(1);

                btn2.setVisibility(View.VISIBLE);
                btn2.setText("取消订单");
                btn2.setTag(3);

                btn3.setVisibility(View.VISIBLE);
                btn3.setText("联系卖家");
                btn3.setTag(2);
                break;
            case 11:
                tvStatus.setText("付款成功");
                btn1.setText("申请售后");
                btn1.setTag(8);
                btn2.setVisibility(View.INVISIBLE);
                btn3.setVisibility(View.INVISIBLE);
                break;

            case 20:
                tvStatus.setText("待发货");
                btn1.setText("联系卖家");
                btn1.setTag(2);
                btn2.setVisibility(View.INVISIBLE);
                btn3.setVisibility(View.INVISIBLE);
                break;
            case 25:
                tvStatus.setText("待取货");
                btn1.setText("联系卖家");
                btn1.setTag(2);
                btn2.setVisibility(View.INVISIBLE);
                btn3.setVisibility(View.INVISIBLE);
                break;
            case 26:
                tvStatus.setText("待收货/卖家已发货");
                btn1.setText("确认收货");
                btn1.setTag(7);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText("延长收货");
                btn2.setTag(6);
                btn3.setVisibility(View.INVISIBLE);
                break;
            // Same text as status 26, but btn2 shows the receipt period as already extended and
            // carries tag 9 instead of 6.
            case 23:
                tvStatus.setText("待收货/卖家已发货");
                btn1.setText("确认收货");
                btn1.setTag(7);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText("已延长收货");
                btn2.setTag(9);
                btn3.setVisibility(View.INVISIBLE);
                break;

            case 27:
                tvStatus.setText("交割成功");
                btn1.setText("申请售后");
                btn1.setTag(8);

                btn2.setVisibility(View.VISIBLE);
                btn2.setText("联系卖家");
                btn2.setTag(2);
                btn3.setVisibility(View.INVISIBLE);
                break;

            case 30:
                tvStatus.setText("待审核");
                btn1.setText("申请售后");
                btn1.setTag(8);

                btn2.setVisibility(View.VISIBLE);
                btn2.setText("联系卖家");
                btn2.setTag(2);
                btn3.setVisibility(View.INVISIBLE);
                break;

            case 31:
                tvStatus.setText("处理中");
                btn1.setVisibility(View.VISIBLE);
                btn1.setText("联系卖家");
                btn1.setTag(2);
                btn2.setVisibility(View.INVISIBLE);
                btn3.setVisibility(View.INVISIBLE);
                break;

            case 33:
                tvStatus.setText("退货完成");
                btn1.setVisibility(View.VISIBLE);
                btn1.setText("联系卖家");
                btn1.setTag(2);
                btn2.setVisibility(View.INVISIBLE);
                btn3.setVisibility(View.INVISIBLE);
                break;

            // A closed order labels the total as the amount payable instead of the amount paid.
            case 34:
                tvStatus.setText("交易关闭");
                btn1.setVisibility(View.VISIBLE);
                btn1.setText("联系卖家");
                btn1.setTag(2);
                btn2.setVisibility(View.INVISIBLE);
                btn3.setVisibility(View.INVISIBLE);
                tvShiFu.setText("应付：");
                break;

        }

        // New listeners are made on each bind, so each button reports the order currently shown in
        // the row, not the one the recycled row was first built for.
        btn1.setOnClickListener(new MyClickListener(position));
        btn2.setOnClickListener(new MyClickListener(position));
        btn3.setOnClickListener(new MyClickListener(position));

        return convertView;
    }

    /**
     * Fixes the position at bind time and forwards it with the clicked view; the callback reads
     * that view's tag to learn the action.
     */
    private class MyClickListener implements View.OnClickListener {

        private int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            clickCallback.clickBtn(position, v);
        }
    }

    /**
     * Implemented by the host screen; clickBtn receives the row position and the clicked button,
     * whose tag holds the action code set in getView.
     */
    public interface ClickCallback {

        void clickBtn(int position, View v);

    }

}
