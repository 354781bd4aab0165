/*
 * Holds the MyImageView of one picture row, found once by id, which the adapter sizes by ratio and
 * tags with the loaded url.
 */
package com.albevio.artmall.adapter.cyq;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albevio.artmall.R;
import com.albevio.artmall.widget.MyImageView;

/**
 * 盘道图片
 */

class PanDaoImageViewHolder extends RecyclerView.ViewHolder {
    public MyImageView ivImage;
    public PanDaoImageViewHolder(View itemView){
        super(itemView);
        ivImage = (MyImageView) itemView.findViewById(R.id.myImageView);
    }
}
