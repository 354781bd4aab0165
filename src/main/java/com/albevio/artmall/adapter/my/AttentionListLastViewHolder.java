/*
 * Keeps the avatar, badge and nickname views of the shared person-group row, and hides that row's
 * catalog header.
 */
package com.albevio.artmall.adapter.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevio.artmall.R;

class AttentionListLastViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivHead,iconV;
    public TextView tvNickName;

    public AttentionListLastViewHolder(View itemView) {
        super(itemView);
        this.ivHead = (ImageView) itemView.findViewById(R.id.iv_head_img);
        this.tvNickName = (TextView) itemView.findViewById(R.id.tv_nickname);
        this.iconV = (ImageView) itemView.findViewById(R.id.icon_v);
        // The layout is shared with the sectioned list; hiding the header once per holder is
        // enough because binding never shows it again.
        itemView.findViewById(R.id.txt_catalog).setVisibility(View.GONE);
    }
}
