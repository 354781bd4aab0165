/*
 * Binds SystemMsgVo messages to rows through BaseLoadMoreRecyclerAdapter's item hooks. A row is
 * inflated from item_notiice_msg, bound with the message's date and content, and counted by
 * getBasicItemCount. The caller keeps and changes the list, and this adapter only reads it by
 * reference, so new messages appear once the owner notifies.
 */
package com.albevio.artmall.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.message.SystemMsgVo;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

/**
 * 系统消息列表：每行一条消息的时间和内容。列表由 SystemMsgActivity 持有并填充。
 */
public class SystemAdapter extends BaseLoadMoreRecyclerAdapter<SystemMsgVo, SystemAdapter.SystemViewHolder> {

    private Context mContext;
    private ArrayList<SystemMsgVo> mList;

    public SystemAdapter(Context context, ArrayList<SystemMsgVo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public SystemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_notiice_msg, parent, false);
        return new SystemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(SystemViewHolder holder, int position) {
        // The position goes straight into mList.get, so it must stay below getBasicItemCount, or
        // get throws IndexOutOfBoundsException.
        SystemMsgVo msg = mList.get(position);
        holder.time.setText(msg.getDate());
        holder.message.setText(msg.getContent());
    }

    @Override
    public int getChildItemViewType(int position) {
        // All messages share row type 0, and onCreateItemViewHolder ignores viewType.
        return 0;
    }

    @Override
    public int getBasicItemCount() {
        return Utils.isEmptyList(mList) ? 0 : mList.size();
    }

    public static class SystemViewHolder extends RecyclerView.ViewHolder {
        private TextView time, message;

        public SystemViewHolder(View itemView) {
            super(itemView);
            // This uses the same row layout and ids as ReprintAdapter: tv1 for the date and tv3
            // for the text.
            time = (TextView) itemView.findViewById(R.id.tv1);
            message = (TextView) itemView.findViewById(R.id.tv3);
        }
    }
}
