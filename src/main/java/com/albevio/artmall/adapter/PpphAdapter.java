/*
 * Shows brand names with their rank, one cell each. setData swaps the list and refreshes, and
 * getView derives each rank from the cell's position.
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
 * 品牌街 品牌排行 (hlv_ppph)：the brands in ranking order in the horizontal strip; each cell shows
 * its place (from 1) and the brand name.
 */
public class PpphAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;

    public PpphAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 数据源
     */
    public void setData(List<String> data) {
        // A null list is ignored and the old ranking stays. The rank is never stored, so list
        // order alone decides it.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ppph, null);
        }
        // Both text views come from ViewHolder's tag cache, so a reused cell is not searched
        // again.
        TextView tvRank = ViewHolder.getViewById(convertView, R.id.tv_rank);
        TextView tvBrandName = ViewHolder.getViewById(convertView, R.id.tv_brand_name);
        // Rank counts from 1: position 0 shows "1" and position 4 shows "5".
        tvRank.setText(String.valueOf(position + 1));
        tvBrandName.setText(getItem(position));
        return convertView;
    }
}
