/*
 * Lists the user's own collection goods, one row per MyGoodsInfo. The type given to the
 * constructor fixes, for the adapter's lifetime, both the price label and which of the three row
 * buttons show and what they say. setGoods only swaps the list, so the caller has to trigger
 * notifyDataSetChanged itself. Each button tap is passed to the ClickCallback with the row
 * position and the button index 1, 2 or 3; the adapter acts on no tap itself.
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
import com.albevio.artmall.entities.mine.MyGoodsInfo;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

public class MineCollectionGoodsListAdapter extends BaseAdapter {

    private Context context;
    private BitmapUtils bitmapUtils;
    private ArrayList<MyGoodsInfo> goods;
    private ClickCallback clickCallback;
    private int type;
    private String describe;

    public MineCollectionGoodsListAdapter(Context context, int type, ClickCallback clickCallback) {
        this.context = context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForImg(context);
        this.type = type;
        this.clickCallback = clickCallback;
        // Types 1 and 4 share the purchase-price label, 2 is the consignment price and 3 the sold
        // price; any other type leaves describe unset.
        switch (type) {
        case 1:
            describe = "购买价格";
            break;
        case 2:
            describe = "寄售价格";
            break;
        case 3:
            describe = "售出价格";
            break;
        case 4:
            describe = "购买价格";
            break;
        }
    }


    public void setGoods(ArrayList<MyGoodsInfo> goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // Zero rows when Utils.isEmptyList reports the list empty, otherwise its size.
        return Utils.isEmptyList(goods) ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) { 
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyGoodsInfo good = goods.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_minie_collection_goods,
                    null);
        }
        final TextView tvDouble = ViewHolder.getViewById(convertView, R.id.tv_single_double);
        ImageView ivCollectionPic = ViewHolder.getViewById(convertView, R.id.iv_collection_pic);
        TextView tvCollectionName = ViewHolder.getViewById(convertView, R.id.tv_collection_name);
        TextView tvLimit = ViewHolder.getViewById(convertView, R.id.tv_limit);
        TextView tvPrice = ViewHolder.getViewById(convertView, R.id.tv_price);
        TextView tvCount = ViewHolder.getViewById(convertView, R.id.tv_count);
        TextView btn1 = ViewHolder.getViewById(convertView, R.id.btn1);
        TextView btn2 = ViewHolder.getViewById(convertView, R.id.btn2);
        TextView btn3 = ViewHolder.getViewById(convertView, R.id.btn3);
        // Store type "2" marks a replica with a quantity limit, so a limit of 10 shows 限10件; every
        // other value, including null, gets the unique-piece badge.
        if ("2".equals(good.getStoreType())) {
            tvDouble.setBackgroundResource(R.drawable.bg_double);
            tvDouble.setText("复品");
            tvLimit.setVisibility(View.VISIBLE);
            tvLimit.setText(String.format("限%s件", good.getLimitAmount()));
        } else {
            tvDouble.setBackgroundResource(R.drawable.bg_single);
            tvDouble.setText("孤品");
        }
        tvCount.setText(String.format("共%s件", good.getCount()));
        // This runs after the badge branch, so an empty limit hides the limit label even for a
        // replica.
        if (TextUtils.isEmpty(good.getLimitAmount())) {
            tvLimit.setVisibility(View.GONE);
        }
        bitmapUtils.display(ivCollectionPic, good.getAccessUrl());
        tvCollectionName.setText(good.getName());

        // The label and price join as, for example, 寄售价格￥:120 for type 2 and a price of 120.
        tvPrice.setText(describe + String.format("￥:%s", good.getCommodityPrice()));


        /**
         * 我的--藏品列表 type=1 已购/托管 type=2 开卖 type=3 已售 type=4 试用
         */
        switch (type) {
        // Each type sets the visibility of all three buttons, since rows are recycled and a hidden
        // button must not keep an earlier row's state; default leaves them as they were.
        case 1:
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn1.setText("托管信息");
            btn2.setText("藏品交割");
            btn3.setText("藏品寄售");
            break;
        case 2:
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
            btn1.setText("停止寄售");
            btn2.setText("编辑藏品");
            break;
        case 3:
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            btn1.setText("售出信息");
            break;
        case 4:
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            btn1.setText("查看快递");
            break;
        default:
            break;
        }

        // Listeners are recreated on every bind so a recycled row reports its current position;
        // btn3 gets one even when it is hidden.
        btn1.setOnClickListener(new MyClickListener(position, 1));
        btn2.setOnClickListener(new MyClickListener(position, 2));
        btn3.setOnClickListener(new MyClickListener(position, 3));
        return convertView;
    }

    private class MyClickListener implements View.OnClickListener {
        private int position;
        /**
         * Which button was tapped: 1 for btn1, 2 for btn2, 3 for btn3, passed through unchanged as
         * index.
         */
        private int index;

        public MyClickListener(int position, int index) {
            this.position = position;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            clickCallback.clickBtn(v, position, index);
        }
    }

    public static interface ClickCallback {
        public void clickBtn(View view, int position, int index);
    }

}
