/*
 * Lists point tasks with a name, a completed or not-completed label and a point reward drawn with
 * a trailing icon and color. The two icons and two colors are loaded once in the constructor and
 * shared by all rows, and each bind picks one pair from the task state. An empty list shows one
 * placeholder row, and a row click reports the tagged position to the registered listener. setData
 * appends, so clearData must come first to replace the tasks.
 */
package com.albevio.artmall.adapter.mine.property;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.mine.property.PointTaskItem;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PointTaskAdapter extends BaseLoadMoreRecyclerAdapter<Object, RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<PointTaskItem> data = new ArrayList<>();
    private static final int TYPE_EMPTY = 1;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * Each Drawable instance is shared by every row showing that state.
     */
    private final Drawable complateDraw;
    private final Drawable nocomplateDraw;
    private final int complateColor;
    private final int noComplateColor;


    public PointTaskAdapter(Context context) {
        mContext = context;
        // complateDraw holds the icon_point_task_no_have image and nocomplateDraw the
        // icon_point_task_have image; binding uses complateDraw for state 1.
        complateDraw = ContextCompat.getDrawable(mContext, R.mipmap.icon_point_task_no_have);
        nocomplateDraw = ContextCompat.getDrawable(mContext, R.mipmap.icon_point_task_have);
        // setCompoundDrawables draws with the bounds already set, so without this the icon has no
        // size; the height also comes from the intrinsic width, giving a square, such as 40 by 40
        // for a 40-pixel-wide image.
        complateDraw.setBounds(0, 0, complateDraw.getIntrinsicWidth(), complateDraw.getIntrinsicWidth());
        nocomplateDraw.setBounds(0, 0, nocomplateDraw.getIntrinsicWidth(), nocomplateDraw.getIntrinsicWidth());
        // State 1 rows use c666666 and all others theme_primary.
        complateColor = ContextCompat.getColor(mContext, R.color.c666666);
        noComplateColor = ContextCompat.getColor(mContext, R.color.theme_primary);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        if (holder instanceof PointTaskViewHolder) {
            PointTaskViewHolder vh = (PointTaskViewHolder) holder;
            vh.tvName.setText(data.get(position).name);
            // The reward always carries a plus sign, so a score of 5 reads +5.
            vh.tvPoint.setText("+" + data.get(position).score);
            // Only state 1 counts as completed; any other value, null included, takes the else
            // branch, so every bind sets all three views.
            if ("1".equals(data.get(position).state)) {
                vh.tvIsComplate.setText("已完成");
                vh.tvPoint.setCompoundDrawables(null, null, complateDraw, null);
                vh.tvPoint.setTextColor(complateColor);
            } else {
                vh.tvIsComplate.setText("未完成");
                vh.tvPoint.setCompoundDrawables(null, null, nocomplateDraw, null);
                vh.tvPoint.setTextColor(noComplateColor);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_transaction, parent, false));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_task, parent, false);
        // Clicks go to the adapter's onClick, which reads the position tag.
        view.setOnClickListener(this);
        return new PointTaskViewHolder(view);
    }

    @Override
    public PointTaskItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getBasicItemCount() {
        // One placeholder row when there are no tasks.
        return Utils.isEmptyList(data) ? 1 : data.size();
    }

    @Override
    public int getChildItemViewType(int position) {
        return Utils.isEmptyList(data) ? TYPE_EMPTY : 0;
    }

    public void clearData() {
        if (!Utils.isEmptyList(data)) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    public void setData(List<PointTaskItem> data) {
        // Appends rather than replaces; a null or empty list still refreshes so the placeholder
        // can show.
        if (!Utils.isEmptyList(data)) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onRecyclerViewItemClickListener != null) {
            // The position comes from the tag set when the row was bound.
            onRecyclerViewItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static class PointTaskViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv1)
        TextView tvName;
        @Bind(R.id.tv2)
        TextView tvIsComplate;
        @Bind(R.id.tv3)
        TextView tvPoint;

        public PointTaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
