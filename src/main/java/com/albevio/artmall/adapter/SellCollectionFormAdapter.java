/*
 * Fills a list of collections for sale from CollectionVo items, showing an image, name, price and
 * view and follow counts, with a brand area that can be shown or hidden. The adapter also handles
 * its own item clicks: the caller has to register it as the list's OnItemClickListener. A click
 * opens one detail screen or another depending on the item's commodity type. The context must be
 * an AbstractActivity for that navigation.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.store.DoubleCollectionListActivity;
import com.albevio.artmall.activity.store.SellCollectionDeatilsActivity;
import com.albevio.artmall.entities.CollectionVo;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.widget.MyImageView;

import java.util.List;

/**
 * 出售藏品
 */
public class SellCollectionFormAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private List<CollectionVo> data;
    /**
     * Starts true. Read on each bind, so a change takes effect only when rows are drawn again.
     */
    private boolean isShowBrand = true;
    private BitmapUtils bitmapUtils;

    public SellCollectionFormAdapter(Context context) {
        super();
        this.context = context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForImg(context);
    }

    public void setData(List<CollectionVo> data) {

        // A null list is ignored. Otherwise the list object is kept as given, not copied.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Empties the stored list in place, which is the same object the caller passed to setData.
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public CollectionVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_sell_collection_form, null);
        }
        LinearLayout llBrand = ViewHolder.getViewById(convertView, R.id.ll_brand);
        // The brand area is hidden first and shown again below only when isShowBrand is true, so a
        // recycled row never keeps the previous setting.
        llBrand.setVisibility(View.GONE);
        ImageView ivBrand = ViewHolder.getViewById(convertView, R.id.iv_brand);
        TextView tvBrandName = ViewHolder
                .getViewById(convertView, R.id.tv_brand_name);
        MyImageView ivCollectionImg = ViewHolder.getViewById(convertView,
                R.id.iv_collection_img);
        TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_name);
        TextView tvPrice = ViewHolder.getViewById(convertView, R.id.tv_price);
        TextView tvBrowseAttention = ViewHolder.getViewById(convertView,
                R.id.tv_browse_attention);

        if (isShowBrand) {
            llBrand.setVisibility(View.VISIBLE);
        }
        bitmapUtils.display(ivCollectionImg, data.get(position).getFive());
        tvName.setText(data.get(position).getName());
        // For example a price of "120" is shown as "￥:120".
        tvPrice.setText(String.format("￥:%s", data.get(position).getPrice()));
        // The two counts are joined with two tabs; for example 30 views and 4 follows give
        // "浏览30人\t\t关注4人".
        tvBrowseAttention.setText(String.format("浏览%s人\t\t关注%s人", data.get(position).getLookNum(),
                data.get(position).getFocusNum()));

        return convertView;
    }

    /**
     * 是否显示品牌
     * @param isShowBrand
     */
    public void setIsShowHrand(boolean isShowBrand) {
        // Does not call notifyDataSetChanged, so rows already on screen keep their brand state
        // until they are bound again.
        this.isShowBrand = isShowBrand;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CollectionVo collectionVo = getItem(position);
        // Commodity type "1" opens SellCollectionDeatilsActivity with the commodity id and its
        // user id. Any other value, including null, opens DoubleCollectionListActivity with only
        // the commodity id.
        if ("1".equals(collectionVo.getCommodityType())) {
            Bundle bundle = new Bundle();
            bundle.putString("COMMODITY_ID", collectionVo.getCommodityId());
            bundle.putString("COMMODITY_USER_ID", collectionVo.getCommodityUserId());
            ((AbstractActivity) context).toActivity(SellCollectionDeatilsActivity.class, bundle);

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("COMMODITY_ID", collectionVo.getCommodityId());
            ((AbstractActivity) context).toActivity(DoubleCollectionListActivity.class, bundle);
        }
    }
}
