/*
 * Supplies fixed category labels to a GridView and colors each cell from the grid's checked state.
 * Checked cells get red text on the white-bordered background, and unchecked cells get black text
 * on the red-bordered background. The constructor builds the labels once and nothing changes them
 * later. The list adds the same five labels twice, so the grid shows ten cells.
 */
package com.albevio.artmall.adapter.newPrivate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.albevio.artmall.R;

import java.util.ArrayList;

public class PrivateFilterAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> list;
    private int red, black;
    private GridView gridView;

    public PrivateFilterAdapter(Context mContext, GridView gridView) {
        this.mContext = mContext;
        this.gridView = gridView;
        // Colors are resolved once so that each bind only assigns ints.
        black = mContext.getResources().getColor(R.color.c333333);
        red = mContext.getResources().getColor(R.color.btn_color_red);
        list = new ArrayList<>();
        list.add("全部");
        list.add("绘画书法");
        list.add("邮票");
        list.add("大石头");
        list.add("大玻璃珠");

        list.add("全部");
        list.add("绘画书法");
        list.add("邮票");
        list.add("大石头");
        list.add("大玻璃珠");

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler vh;
        if (convertView == null) {
            vh = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_private_filter, null);
            vh.tvItem = (TextView) convertView.findViewById(R.id.tv1);
            convertView.setTag(vh);
        } else {
            vh = (ViewHodler) convertView.getTag();
        }
        vh.tvItem.setText(list.get(position));
        // Runs on every bind, because a recycled cell otherwise keeps the colors of its previous
        // position.
        updateBackground(position, vh);
        return convertView;
    }

    /**
     * Reads the checked state from the GridView itself; with no choice mode set on the grid
     * nothing is checked, so every cell stays black on red border.
     */
    public void updateBackground(int position, ViewHodler vh) {
        if (gridView.isItemChecked(position)) {
            vh.tvItem.setTextColor(red);
            vh.tvItem.setBackgroundResource(R.drawable.border_white_bg);
        } else {
            vh.tvItem.setTextColor(black);
            vh.tvItem.setBackgroundResource(R.drawable.border_red_bg);
        }
    }

    /**
     * Caches the single label view in the cell's tag.
     */
    class ViewHodler {
        TextView tvItem;
    }
}
