/*
 * Holds the four views of one person row, found once by id in the inflated item layout so that
 * PersonListAdapter can bind them without further lookups.
 */
package com.albevio.artmall.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevio.artmall.R;

class PersonViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivHead;
    public TextView tvNickName;
    public TextView btnAttention;
    public ImageView iconV;

    public PersonViewHolder(View itemView) {
        super(itemView);
        ivHead = (ImageView) itemView.findViewById(R.id.iv_head_img);
        tvNickName = (TextView) itemView.findViewById(R.id.tv_nickname);
        // Looked up as a TextView, so the follow control's icon is set as a compound drawable.
        btnAttention = (TextView) itemView.findViewById(R.id.btn_attention);
        iconV = (ImageView) itemView.findViewById(R.id.icon_v);
    }
}
