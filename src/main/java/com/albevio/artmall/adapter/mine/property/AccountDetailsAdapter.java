/*
 * Shows balance details as rows of date, time, a round icon with a word, an amount and a memo.
 * When the data list is empty, the item count becomes one and that row takes TYPE_EMPTY, so a
 * placeholder layout appears instead of a blank list. Each data row stores its position as a tag,
 * and the adapter is itself the row click listener, so onClick reads that tag and passes it to the
 * registered OnRecyclerViewItemClickListener. addData adds pages and clearData removes them.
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
import com.albevio.artmall.entities.mine.property.BalanceEntity;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsAdapter extends BaseLoadMoreRecyclerAdapter<Object, RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<BalanceEntity.BalanceDetailsEntity> data = new ArrayList<>();
    private static final int TYPE_EMPTY = 1;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;


    public AccountDetailsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reset on every bind because recycled rows move to new positions; onClick casts it back
        // to an int.
        holder.itemView.setTag(position);
        // The placeholder holder has nothing to bind, and getItem would fail on the empty list.
        if (holder instanceof AccountDetailsViewHolder) {
            AccountDetailsViewHolder vh = (AccountDetailsViewHolder) holder;
            vh.tvDate.setText(getItem(position).date);
            vh.tvTime.setText(getItem(position).time);
            vh.tvIcon.setText(getItem(position).word);
            // Colour codes 1, 2 and 3 pick red, blue and grey icons; any other code keeps whatever
            // background the recycled row last had.
            if ("1".equals(getItem(position).colour)) {
                vh.tvIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_round_red));
            } else if ("2".equals(getItem(position).colour)) {
                vh.tvIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_round_blue));
            } else if ("3".equals(getItem(position).colour)) {
                vh.tvIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_round_grey));
            }
            vh.tvMoney.setText(getItem(position).sumMoney);
            vh.tvRemarks.setText(getItem(position).memo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_transaction, parent, false));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_details_item_layout, parent, false);
        // Only data rows get the click listener, so tapping the placeholder reports nothing.
        view.setOnClickListener(this);
        return new AccountDetailsViewHolder(view);
    }

    @Override
    public BalanceEntity.BalanceDetailsEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getBasicItemCount() {
        // With no data this reports one row for the placeholder; with three records it reports
        // three.
        return Utils.isEmptyList(data) ? 1 : data.size();
    }

    @Override
    public int getChildItemViewType(int position) {
        // Every position gets the same type, since the list is either all placeholder or all data.
        return Utils.isEmptyList(data) ? TYPE_EMPTY : 0;
    }

    public void clearData() {
        // No refresh when already empty, since nothing visible changes.
        if (!Utils.isEmptyList(data)) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends; call clearData first to replace the list. It refreshes even when nothing is added.
     */
    public void addData(List<BalanceEntity.BalanceDetailsEntity> data) {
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
            // The tag set during binding gives the position of the tapped row.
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
