/*
 * Backs a list of province names with a plain BaseAdapter: addData grows an in-memory list, and
 * each row reuses the platform's one-line item layout to show one entry's province field. Count,
 * item and id all read that same list, and only addData changes it.
 */
package com.albevio.artmall.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevio.artmall.entities.mine.ProvinceListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份列表适配器 (ProvinceActivity): one line per province name; addData appends a loaded list.
 */
public class ProvinceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty and only grows; no method removes or replaces entries, so adding the same data
     * twice shows each province twice.
     */
    private List<ProvinceListEntity.ProvinceEntity> provinces = new ArrayList<ProvinceListEntity.ProvinceEntity>();

    public ProvinceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Appends the provinces and redraws; a null list is ignored.
     */
    public void addData(List<ProvinceListEntity.ProvinceEntity> data) {
        // A null argument leaves both the list and the view untouched, so no redraw is requested.
        if (data != null) {
            provinces.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public ProvinceListEntity.ProvinceEntity getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; because data is only appended, a row keeps its id as more
        // provinces arrive.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; passing the parent with attachToRoot
            // false gives the row the parent's layout params without attaching it.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(android.R.id.text1);
        // text1 is the single TextView inside android.R.layout.simple_list_item_1.
        tvName.setText(getItem(position).province);
        return convertView;
    }
}
