/*
 * Holds the child views of one comment-message row, each found once in the constructor so binding
 * can set them directly. btnRelay and llContent are kept as plain View, so only View methods such
 * as click listeners and visibility can be reached without a cast.
 */
package com.albevio.artmall.adapter.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevio.artmall.R;

/**
 * 评论消息一行(message_comment_item)的控件：与点赞消息相同，另有"回复"按钮。
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivHead;
    public ImageView iconV;//大V标识
    public ImageView ivImg;
    public TextView tvNickName;
    public TextView tvTime;
    public TextView tvContent;
    public TextView tvTitle;
    public View btnRelay;
    public View llContent;

    public CommentViewHolder(View view) {
        super(view);
        ivHead = (ImageView) view.findViewById(R.id.iv_head);
        iconV = (ImageView) view.findViewById(R.id.icon_v);
        ivImg = (ImageView) view.findViewById(R.id.iv_img);
        tvNickName = (TextView) view.findViewById(R.id.tv_nickname);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // btnRelay is the only view that PraiseAndLikeViewHolder lacks.
        btnRelay = view.findViewById(R.id.btn_relay);
        llContent = view.findViewById(R.id.ll_content);
    }
}
