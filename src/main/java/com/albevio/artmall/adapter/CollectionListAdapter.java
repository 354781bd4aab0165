/*
 * Binds a list of names to rows of the item_sell_collection_list layout, one name a row; because
 * the widget recycles rows, only the text is rewritten on each bind.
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
 * 保底淘 收藏列表：rows of the list view, one per piece name, in the shop's goods-row layout.
 */
public class CollectionListAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;

    public CollectionListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 数据源
     */
    public void setData(List<String> data) {
        // Only a non-null list replaces the current one and triggers a redraw; otherwise nothing
        // changes.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Without data the count is 0, so no position is asked of getItem or getView.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sell_collection_list, null);
        }
        TextView tvCollectionName = ViewHolder.getViewById(convertView, R.id.tv_collection_name);
        // The name is set on every bind, so a recycled row never keeps the text of the item it
        // showed before.
        tvCollectionName.setText(getItem(position));
        return convertView;
    }
}
