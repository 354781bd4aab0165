/*
 * Shows a list of CircleHome entries, one name per row, in Android's simple_list_item_1 layout.
 * The list is held by reference: when the owner changes it in place, the rows update only after
 * the owner calls notifyDataSetChanged.
 */
package com.albevio.artmall.adapter.cyq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevio.artmall.entities.cyp.CircleHome;

import java.util.List;

/**
 * 圈子搜索历史：one row a circle name, newest first (the order of the list it is given, which the
 * search screen changes in place).
 */
public class HistoryListAdapter extends BaseAdapter {

    private Context context;
    private List<CircleHome> historyList;

    public HistoryListAdapter(Context context, List<CircleHome> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the constructor must be given a non-null list.
        return historyList.size();
    }

    @Override
    public CircleHome getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but without attaching keeps the layout's own size
            // attributes for the row.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).name);
        return convertView;
    }
}
