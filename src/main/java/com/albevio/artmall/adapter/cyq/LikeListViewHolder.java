/*
 * Holds a row's like-count TextView and the LinearLayout found at R.id.rv_zanlist, both looked up
 * once when the holder is created.
 */
package com.albevio.artmall.adapter.cyq;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevio.artmall.R;

class LikeListViewHolder extends RecyclerView.ViewHolder {
    public TextView tvLike;//点赞数
    public LinearLayout rvZanList;

    public LikeListViewHolder(View itemView) {
        super(itemView);
        tvLike = (TextView) itemView.findViewById(R.id.tv_like);
        rvZanList = (LinearLayout) itemView.findViewById(R.id.rv_zanlist);
    }
}
