/*
 * Fills a grid with one picture per ImageVo, each created in code as a plain ImageView and loaded
 * by Glide from the entry's img address through Utils.getShareUrl; setData replaces the list,
 * treats null as empty, and redraws.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片宫格：每格一张方形小图(ImageVo 的小图地址)。
 */
public class ImageAdapter extends BaseAdapter {

    /**
     * Cell height in dp; the width follows the column.
     */
    private static final int SIZE_DP = 80;

    private Context context;
    private List<ImageVo> data = new ArrayList<ImageVo>();

    public ImageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ImageVo> data) {
        this.data = data == null ? new ArrayList<ImageVo>() : data;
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
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The height is recomputed on each bind from the density, e.g. 80 dp at density 2.75 gives
        // 220 px; the int cast drops any fraction.
        int size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        // The default icon covers loading and failure, so a recycled cell does not keep showing
        // its previous picture while the new one loads.
        Glide.with(context).load(Utils.getShareUrl(data.get(position).getImg(), "@200w_1l_90q"))
                .error(R.mipmap.icon_default).placeholder(R.mipmap.icon_default)
                .into(imageView);
        return imageView;
    }
}
