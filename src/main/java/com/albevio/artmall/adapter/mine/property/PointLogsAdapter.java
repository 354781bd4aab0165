/*
 * Lists point log entries in the balance detail row layout: the date, the weekday in the time
 * slot, a round icon whose color and character show whether points were earned or spent, a signed
 * score and a description. An empty list shows a single TYPE_EMPTY placeholder row, which binding
 * skips because it is not an AccountDetailsViewHolder. addData appends a page and refreshes, and
 * clearData empties the list before a reload.
 */
package com.albevio.artmall.adapter.mine.property;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.mine.property.PointLogsVo;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PointLogsAdapter extends BaseLoadMoreRecyclerAdapter<Object, RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<PointLogsVo.PointLogsItem> data = new ArrayList<>();
    private static final int TYPE_EMPTY = 1;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;


    public PointLogsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stores the position so onClick can report which row was tapped.
        holder.itemView.setTag(position);
        if (holder instanceof AccountDetailsViewHolder) {
            AccountDetailsViewHolder vh = (AccountDetailsViewHolder) holder;
            vh.tvDate.setText(getItem(position).date);
            vh.tvTime.setText(getItem(position).week);
            // State 1 is an earning, drawn blue with a plus sign, so a score of 10 shows +10;
            // state 2 is a spending, drawn red as -10; any other state keeps the icon, character
            // and amount the recycled row last showed.
            if ("1".equals(getItem(position).state)) {
                vh.tvIcon.setBackgroundResource(R.mipmap.icon_round_blue);
                vh.tvIcon.setText("获");
                vh.tvMoney.setText("+" + getItem(position).score);
            } else if ("2".equals(getItem(position).state)) {
                vh.tvIcon.setBackgroundResource(R.mipmap.icon_round_red);
                vh.tvIcon.setText("消");
                vh.tvMoney.setText("-" + getItem(position).score);
            }

            vh.tvRemarks.setText(getItem(position).desc);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_transaction, parent, false));
        }
        // Reuses the balance detail layout, whose five ids this holder binds.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_details_item_layout, parent, false);
        return new AccountDetailsViewHolder(view);
    }

    @Override
    public PointLogsVo.PointLogsItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getBasicItemCount() {
        // One row for the placeholder when empty, otherwise one row per entry.
        return Utils.isEmptyList(data) ? 1 : data.size();
    }

    @Override
    public int getChildItemViewType(int position) {
        return Utils.isEmptyList(data) ? TYPE_EMPTY : 0;
    }

    public void clearData() {
        // Skips the refresh if there is nothing to remove.
        if (!Utils.isEmptyList(data)) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    public void addData(List<PointLogsVo.PointLogsItem> data) {
        // A null or empty page adds nothing but still refreshes, which lets the placeholder appear
        // after a clear.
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
            // The position comes from the tag set in onBindItemViewHolder.
            onRecyclerViewItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static class AccountDetailsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_icon)
        TextView tvIcon;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.tv_remarks)
        TextView tvRemarks;

        public AccountDetailsViewHolder(View itemView) {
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
