/*
 * Fills the home grid with one labelled cell per FuntionBtnVo, with the label chosen in getName
 * from the entry's type string; setData swaps the entries and redraws.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.FuntionBtnVo;

import java.util.List;

/**
 * 首页功能区：the function buttons of the home page grid. Each button is named after the screen
 * its type opens (HomeFragment): 1 保底淘, 2 以藏养藏, 3 品牌街, 4 交易市场, any other 名人馆.
 */
public class FunctionalZoneAdapter extends BaseAdapter {

    private Context context;
    private List<FuntionBtnVo> data;

    public FunctionalZoneAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 数据源
     */
    public void setData(List<FuntionBtnVo> data) {
        // A null list is ignored, and the earlier buttons stay.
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
    public FuntionBtnVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_functional_zone, null);
        }
        TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_functional_name);
        // The label comes from the type alone; no other field of the button is shown.
        tvName.setText(getName(getItem(position).getType()));
        return convertView;
    }

    /**
     * Calls equals on the literal, so a null type never throws and falls through; e.g. "3" gives
     * 品牌街, while "5" or null gives 名人馆. Types are compared as strings, so "01" also falls through
     * to the default.
     */
    private String getName(String type) {
        if ("1".equals(type)) {
            return "保底淘";
        } else if ("2".equals(type)) {
            return "以藏养藏";
        } else if ("3".equals(type)) {
            return "品牌街";
        } else if ("4".equals(type)) {
            return "交易市场";
        }
        return "名人馆";
    }
}
