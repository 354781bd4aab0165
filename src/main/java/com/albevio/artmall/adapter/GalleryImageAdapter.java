/*
 * Shows one avatar per AttentionTheyVo in a Gallery, sizing and fading each one by whether it is
 * at selectItem; setData and any setSelectItem call that changes the selection redraw, so moving
 * the selection re-binds every cell with the new sizes.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.AttentionTheyVo;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注TA们的头像画廊：每人一个头像，选中的一个放大、不透明，其余缩小、半透明。
 */
public class GalleryImageAdapter extends BaseAdapter {

    /**
     * Sizes are in dp and are turned into pixels with the screen density in getView.
     */
    private static final int SIZE_DP = 60;
    private static final int SELECTED_SIZE_DP = 80;

    private Context context;
    private List<AttentionTheyVo> data = new ArrayList<AttentionTheyVo>();
    private int selectItem;

    public GalleryImageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AttentionTheyVo> data) {
        // Null becomes an empty list, so getCount returns 0 for it.
        this.data = data == null ? new ArrayList<AttentionTheyVo>() : data;
        notifyDataSetChanged();
    }

    public void setSelectItem(int selectItem) {
        // Selecting the position that is already selected causes no redraw.
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AttentionTheyVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Size, alpha and scale are set on every bind, since a reused view may have been the
        // selected one; e.g. at density 2 the selected avatar is 160 px square and the others are
        // 120 px at half opacity.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) ((position == selectItem ? SELECTED_SIZE_DP : SIZE_DP) * density);
        imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
        imageView.setAlpha(position == selectItem ? 1f : 0.5f);
        Glide.with(context).load(Utils.getShareUrl(data.get(position).getIconPath(), "@120w_1l_90q"))
                .error(R.drawable.default_head_mine).placeholder(R.drawable.default_head_mine)
                .into(imageView);
        return imageView;
    }
}
