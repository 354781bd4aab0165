/*
 * Shows a list of brand name strings, one TextView per cell. setData replaces the list and
 * refreshes, and getView reuses cells, finding the name view through ViewHolder's tag cache.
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
 * 品牌街 品牌馆 (hlv_ppgs)：the brands in the horizontal strip, one name per cell; a tap opens the
 * brand page (the host's item listener).
 */
public class PpgsAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;

    public PpgsAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 数据源
     */
    public void setData(List<String> data) {
        // A null list is ignored, keeping the names already shown. With no list set, getCount is
        // 0, so getItem is never reached.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ppgs, null);
        }
        TextView tvBrandName = ViewHolder.getViewById(convertView, R.id.tv_brand_name);
        // getItem returns the name string itself, which is set as is with no formatting.
        tvBrandName.setText(getItem(position));
        return convertView;
    }
}
