/*
 * Wraps a plain ImageView as a square, center-cropped thumbnail whose size comes from the display
 * width.
 */
package com.albevio.artmall.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.PxAndDip;

class ImageViewHolder  extends RecyclerView.ViewHolder {
    public ImageView ivImage;
    public ImageViewHolder(View itemView) {
        super(itemView);
        ivImage=(ImageView)itemView;
        // Side = (display width in px − getRelyPx(context, 230)) / 4.0, truncated to int; e.g. a
        // 1080 px display and a 460 px result give 155 px.
        RecyclerView.LayoutParams layoutParams=new RecyclerView.LayoutParams((int)((DisplayUtil.getDisplayWidthPixels(itemView.getContext())- PxAndDip.getRelyPx(itemView.getContext(),230))/4.0),(int)((DisplayUtil.getDisplayWidthPixels(itemView.getContext())- PxAndDip.getRelyPx(itemView.getContext(),230))/4.0));
        // A 10 px right margin separates neighbouring thumbnails.
        layoutParams.setMargins(0, 0, 10, 0);
        ivImage.setLayoutParams(layoutParams);
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }
}
