/*
 * Draws a row of class titles with one marked as selected: setData supplies the classes and
 * setSelectItem moves the mark, and both trigger a redraw in which getView compares each position
 * to selectItem to choose the colour and the underline.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.privatemuseum.Classify;

import java.util.List;

/**
 * 收藏品的标题：the classes of a museum's commodities in a horizontal strip; the selected one is
 * shown in red.
 */
public class CollectionTitleAdapter extends BaseAdapter {

    private Context context;
    private List<Classify> data;
    /**
     * Starts at 0, so the first class is marked before any selection is made; a position past the
     * end marks nothing.
     */
    private int selectItem = 0;
    private final int normalColor;
    private final int selectColor;

    public CollectionTitleAdapter(Context context) {
        super();
        this.context = context;
        // Both colours are resolved once here rather than on every bind.
        normalColor = ContextCompat.getColor(context, R.color.c333333);
        selectColor = ContextCompat.getColor(context, R.color.btn_color_red);
    }

    /**
     * 数据源
     */
    public void setData(List<Classify> data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the class at position as the selected one.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Classify getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collection_title, null);
        }
        TextView tvTitle = ViewHolder.getViewById(convertView, R.id.tv_collection_title);
        View line = ViewHolder.getViewById(convertView, R.id.view_collection_title_line);
        tvTitle.setText(getItem(position).getName());
        // Both branches set the colour and the underline, since a recycled row may come from the
        // selected title; e.g. with selectItem 2, row 2 gets the red colour and a visible line,
        // and rows 0 and 1 get the normal colour and no line.
        if (position == selectItem) {
            tvTitle.setTextColor(selectColor);
            line.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColor(normalColor);
            // INVISIBLE rather than GONE keeps the line's space in the layout.
            line.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
