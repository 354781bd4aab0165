/*
 * Backs a PinnedSectionListView of browsing history: rows whose type is 1 are date headers that
 * the list pins, and other rows are goods entries. Every row uses one layout holding both a header
 * text and an item block, and getView shows one and hides the other. setMarks only swaps the list,
 * so the caller has to refresh the view afterwards.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.mine.FootMark;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.widget.PinnedSectionListView;

import java.util.List;

public class FootMarkAdampter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private List<FootMark> marks;
    private BitmapUtils bitmapUtils;


    public FootMarkAdampter(Context mContext) {
        this.mContext = mContext;
        this.bitmapUtils = BitmapHelp.getBitmapUtilsForImg(mContext);
    }

    public void setMarks(List<FootMark> marks) {
        this.marks = marks;
    }

    @Override
    public int getCount() {
        return Utils.isEmptyList(marks) ? 0 : marks.size();
    }

    @Override
    public Object getItem(int position) {
        return marks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private Context mContext;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FootMark mark = marks.get(position);
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sell_collection_list, null);
        }
        RelativeLayout item = ViewHolder.getViewById(convertView, R.id.rely1);
        TextView section = ViewHolder.getViewById(convertView, R.id.tv1);
        TextView tvDouble = ViewHolder.getViewById(convertView, R.id.tv_single_double);
        ImageView ivCollectionPic = ViewHolder.getViewById(convertView, R.id.iv_collection_pic);
        TextView tvCollectionName = ViewHolder.getViewById(convertView, R.id.tv_collection_name);
        TextView tvLimit = ViewHolder.getViewById(convertView, R.id.tv_limit);
        TextView tvPrice = ViewHolder.getViewById(convertView, R.id.tv_price);
        TextView tvBrowseAttention = ViewHolder.getViewById(convertView, R.id.tv_browse_attention);

        // The limit tag is hidden for every row, header or item.
        tvLimit.setVisibility(View.GONE);
        // type 1 is a date section header
        if (1 == mark.getType()) {
            section.setText(mark.getCreateDate());
            section.setVisibility(View.VISIBLE);
            // A header hides the whole item block, so a recycled view shows only the date.
            item.setVisibility(View.GONE);
        } else {
            section.setVisibility(View.GONE);
            item.setVisibility(View.VISIBLE);
            // Store type "2" gets the double-piece style; any other value, null included, gets the
            // single-piece style.
            if ("2".equals(mark.getStoreType())) {
                tvDouble.setBackgroundResource(R.drawable.bg_double);
                tvDouble.setText("复品");
            } else {
                tvDouble.setBackgroundResource(R.drawable.bg_single);
                tvDouble.setText("孤品");
            }
            bitmapUtils.display(ivCollectionPic, mark.getCover());
            tvCollectionName.setText(mark.getName());
            // The price follows a "￥:" prefix, so "120" becomes "￥:120".
            tvPrice.setText(String.format("￥:%s", mark.getPrice()));
            // Counts longer than four characters are capped: "12345" views show as 9999+, while
            // "9999" shows as is; both counts must be non-null since length() is called on them,
            // and the blank line keeps the two counts apart.
            tvBrowseAttention.setText(String.format("浏览%s\n\n关注%s", mark.getLookNum().length() > 4 ? "9999+" : mark.getLookNum(), mark.getAtteCount().length() > 4 ? "9999+" : mark.getAtteCount()));

        }

        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows, view type 1, stay pinned at the top while scrolling.
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types means getType must return 0 or 1 for every mark.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return marks.get(position).getType();
    }
}
