/*
 * Fills a grid with one image cell per ImageVo, each built in code as a MyImageView and loaded
 * through Glide from the entry's img address; setData swaps the list and redraws.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of a 藏友圈 dynamic (feed row and detail): one square thumbnail (ImageVo.img,
 * the small picture) a cell. Taps are handled by the grid's own item listener.
 */
public class DynamicListImageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list, so getCount is 0 before setData is called.
     */
    private List<ImageVo> data = new ArrayList<>();

    public DynamicListImageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ImageVo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ImageVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is the ImageView itself, since no layout is inflated; new cells fill
        // the column width, and the crop scale fills the cell without distortion.
        ImageView ivImage = (ImageView) convertView;
        if (ivImage == null) {
            ivImage = new MyImageView(context);
            ivImage.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Glide loads into the reused view, replacing the earlier picture; the default background
        // covers loading and failure, and every cache form is stored on disk.
        Glide.with(context).load(getItem(position).getImg())
                .placeholder(R.drawable.default_img_bg)
                .error(R.drawable.default_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivImage);
        return ivImage;
    }
}
