/*
 * Shows notices in a RecyclerView, one row per NoticeVo, each with its date and content text.
 * Every row uses one layout and view type 0. The list comes only from the constructor, and
 * getBasicItemCount reads its size on each call.
 */
package com.albevio.artmall.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.message.NoticeVo;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

public class NoticeAdapter extends BaseLoadMoreRecyclerAdapter<String, RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<NoticeVo> mList;

    public NoticeAdapter(Context context, ArrayList<NoticeVo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notiice_msg, parent, false);
        return new NormallViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder only ever creates NormallViewHolder
        // instances.
        NormallViewHolder vh = (NormallViewHolder) holder;
        NoticeVo msg = mList.get(position);
        vh.time.setText(msg.getDate());
        vh.message.setText(msg.getContent());
    }

    @Override
    public int getChildItemViewType(int position) {
        return 0;
    }

    @Override
    public int getBasicItemCount() {
        // Reports zero whenever Utils.isEmptyList treats the list as empty.
        return Utils.isEmptyList(mList) ? 0 : mList.size();
    }

    public static class NormallViewHolder extends RecyclerView.ViewHolder {
        private TextView time, message;

        public NormallViewHolder(View itemView) {
            super(itemView);

            // tv1 carries the date and tv3 the content text.
            time = (TextView) itemView.findViewById(R.id.tv1);
            message = (TextView) itemView.findViewById(R.id.tv3);
        }
    }
}
