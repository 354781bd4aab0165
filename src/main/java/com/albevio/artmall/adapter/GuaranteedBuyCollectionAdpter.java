/*
 * Turns a list of image address strings into image rows, each loaded by the xUtils BitmapUtils
 * that BitmapHelp supplies for pictures; setData replaces the list and redraws.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.util.BitmapHelp;

import java.util.List;

/**
 * 保底淘 收藏品推荐：the recommended pieces' pictures in the horizontal strip; each item is an image
 * URL.
 */
public class GuaranteedBuyCollectionAdpter extends BaseAdapter {
    private Context context;
    private List<String> data;
    private BitmapUtils bitmapUtils;

    public GuaranteedBuyCollectionAdpter(Context context) {
        super();
        this.context = context;
        // The loader is obtained once per adapter and shared by all rows.
        bitmapUtils = BitmapHelp.getBitmapUtilsForImg(context);
    }

    /**
     * 数据源
     */
    public void setData(List<String> data) {
        // Null is ignored and keeps the pictures already set.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guaranteed_buy_collection, null);
        }
        ImageView ivCollectionImg = ViewHolder.getViewById(convertView, R.id.iv_collection_img);
        // The string itself is the address handed to the loader, with no callback given here, so
        // loading and failure images come from the loader's own configuration.
        bitmapUtils.display(ivCollectionImg, getItem(position));
        return convertView;
    }
}
