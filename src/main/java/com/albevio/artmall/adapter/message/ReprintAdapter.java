/*
 * Binds ReprintVo notices to rows through BaseLoadMoreRecyclerAdapter's item hooks.
 * onCreateItemViewHolder inflates a row, onBindItemViewHolder writes the date and content, and
 * getBasicItemCount reports how many rows the list gives. The list belongs to the caller and is
 * held by reference, so its changes show once the owner notifies.
 */
package com.albevio.artmall.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.message.ReprintVo;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

/**
 * 转载/推荐通知列表：每行一条通知的时间和内容。列表由 ReprintActivity 持有并填充。
 */
public class ReprintAdapter extends BaseLoadMoreRecyclerAdapter<ReprintVo, ReprintAdapter.ReprintViewHolder> {

    private Context mContext;
    private ArrayList<ReprintVo> mList;

    public ReprintAdapter(Context context, ArrayList<ReprintVo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ReprintViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_notiice_msg, parent, false);
        return new ReprintViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(ReprintViewHolder holder, int position) {
        // The position indexes mList directly, so it must be below getBasicItemCount.
        ReprintVo msg = mList.get(position);
        holder.time.setText(msg.getDate());
        holder.message.setText(msg.getContent());
    }

    @Override
    public int getChildItemViewType(int position) {
        // Every notice uses one row type, so viewType is not read when rows are made.
        return 0;
    }

    @Override
    public int getBasicItemCount() {
        return Utils.isEmptyList(mList) ? 0 : mList.size();
    }

    public static class ReprintViewHolder extends RecyclerView.ViewHolder {
        private TextView time, message;

        public ReprintViewHolder(View itemView) {
            super(itemView);
            // tv1 holds the date and tv3 holds the content.
            time = (TextView) itemView.findViewById(R.id.tv1);
            message = (TextView) itemView.findViewById(R.id.tv3);
        }
    }
}
