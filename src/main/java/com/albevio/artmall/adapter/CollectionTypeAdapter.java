/*
 * Supplies a grid or list with one text cell per FClassVo, showing its class name; setData
 * replaces the entries and redraws, and getView fills new or recycled cells.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.FClassVo;

import java.util.List;

/**
 * 精品收藏分类：the collection classes of the home page grid; a tap opens the class in the store.
 */
public class CollectionTypeAdapter extends BaseAdapter {

    private Context context;
    private List<FClassVo> data;

    public CollectionTypeAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 数据源
     */
    public void setData(List<FClassVo> data) {
        // A null list keeps the current classes; an empty one clears the grid.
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
    public FClassVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collection_type, null);
        }
        TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_collection_type);
        // The text is overwritten on every bind, so a recycled cell shows only this class's name.
        tvName.setText(getItem(position).getClassName());
        return convertView;
    }
}
