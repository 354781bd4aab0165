/*
 * Shows a list of strings, one text row each: setData swaps in the list and redraws, and getView
 * writes the string at a position into the row's name view.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevio.artmall.R;

import java.util.List;

/**
 * 保底淘 收藏套装：rows of the set view, one per piece name, in the shop's goods-cell layout.
 */
public class CollectionFormAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;

    public CollectionFormAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 数据源
     */
    public void setData(List<String> data) {
        // Null is ignored and leaves the earlier names in place; until a list arrives the count is
        // 0.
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
        // A row is inflated only when the list has none to recycle; a recycled row keeps its
        // layout and only has its text replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sell_collection_form, null);
        }
        TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_name);
        tvName.setText(getItem(position));
        return convertView;
    }
}
