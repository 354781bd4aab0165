/*
 * Looks up the views of a comment row once, by id, when the holder is built, and exposes them as
 * public fields so code in this package can fill the row without calling findViewById again on
 * each bind.
 */
package com.albevio.artmall.adapter.cyq;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevio.artmall.R;

class CommentViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivHead;
    public ImageView iconV;//大V标识
    public TextView tvName;
    public TextView tvTime;
    public TextView tvZanNum;
    public TextView tvCommentNum;
    public TextView tvContent;
    /**
     * A nested list inside each comment row.
     */
    public RecyclerView rvImage;
    public LinearLayout llContent;
    public TextView tvEmpty;
    public View viewLine;
    public LinearLayout llCommentHead;
    public LinearLayout btnZan;
    public ImageView btnImageZan;

    /**
     * findViewById returns null for an id missing from the inflated layout, so that field stays
     * null. Every layout passed here must contain all of these ids, or the code that binds it must
     * check for null.
     */
    public CommentViewHolder(View view) {
        super(view);
        ivHead = (ImageView) view.findViewById(R.id.iv_head);


        iconV = (ImageView) view.findViewById(R.id.icon_v);

        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvZanNum = (TextView) view.findViewById(R.id.tv_zan_num);
        tvCommentNum = (TextView) view.findViewById(R.id.tv_comment_num);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        rvImage = (RecyclerView) view.findViewById(R.id.rv_image);
        viewLine = view.findViewById(R.id.view_line);
        llCommentHead = (LinearLayout) view.findViewById(R.id.ll_comment_item_head);
        btnZan = (LinearLayout) view.findViewById(R.id.btn_zan);
        btnImageZan = (ImageView) view.findViewById(R.id.btn_image_zan);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
    }

}
