/*
 * Shows one six-item page of a shared list in a grid. The page index given to the constructor
 * fixes how many rows this page has. getView shifts each row index by page*6 so it reads the
 * matching item in the full list.
 */
package com.albevio.artmall.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.adapter.ViewHolder;
import com.albevio.artmall.entities.home.HomeCircleItem;

import java.util.List;

public class HomeHeadGridAdapter extends BaseAdapter {

    private List<HomeCircleItem> datas;
    private int position;
    private final Context cxt;
    private final int count;

    public HomeHeadGridAdapter(Context cxt, int position, List<HomeCircleItem> datas) {
        this.cxt = cxt;
        this.datas = datas;
        this.position = position;

        // Example with 14 items: pages 0 and 1 get 6 rows, because 14/6 = 2 is greater than the
        // page index, and page 2 gets 14 % 6 = 2. With exactly 12 items, page 2 would get 0 rows.
        count = ((datas.size() / 6) > position) ? 6 : (datas.size() % 6);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Turns the row index within the page into an index in the full list. Example: page 1, row
        // 2 reads item 8.
        position = this.position * 6 + position;
        if (convertView == null) {
            convertView = View.inflate(cxt, R.layout.view_home_head_item, null);
        }
        TextView tv1 = ViewHolder.getViewById(convertView, R.id.tv1);
        TextView tv2 = ViewHolder.getViewById(convertView, R.id.tv2);

        // A count of "0" leaves tv2 as it is, so the unread count is set only when it is non-zero.
        if (!"0".equals(datas.get(position).noReadNum)) {
            tv2.setText(datas.get(position).noReadNum);
        }
        tv1.setText(datas.get(position).name);

        return convertView;
    }
}
