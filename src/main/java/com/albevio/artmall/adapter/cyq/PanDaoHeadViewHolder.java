/*
 * Caches the head row's views, found once by id when the holder is created, so
 * PanDaoDetailsAdapter can set author, content, follow state, level and identity on each bind
 * without repeated lookups.
 */
package com.albevio.artmall.adapter.cyq;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevio.artmall.R;

/**
 * 盘道头部样式
 */
class PanDaoHeadViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconV,ivHead;
    public TextView tvNickName,tvTime,tvContent,btnChat,btnAttention,tvIdentity;
    /**
     * tvLevel is an ImageView, and the adapter sets an lv_ mipmap resource on it.
     */
    public ImageView tvLevel;
    public PanDaoHeadViewHolder(View itemView) {
        super(itemView);
        iconV = (ImageView) itemView.findViewById(R.id.icon_v);
        ivHead = (ImageView) itemView.findViewById(R.id.iv_head_img);
        tvNickName = (TextView) itemView.findViewById(R.id.tv_nickname);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        btnChat = (TextView) itemView.findViewById(R.id.btn_chat);
        btnAttention = (TextView) itemView.findViewById(R.id.btn_attention);
        tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        tvLevel = (ImageView) itemView.findViewById(R.id.tv_level);
        tvIdentity = (TextView) itemView.findViewById(R.id.tv_identity);
    }
}
