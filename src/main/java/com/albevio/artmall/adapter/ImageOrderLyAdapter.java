/*
 * Grid adapter over a list of ImageVo pictures. setData swaps in a new list and refreshes the
 * grid. getView fills each reused cell with one picture loaded by Glide. ViewHolder keeps a cell's
 * child views on its tag, so a reused cell skips findViewById.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.util.Utils;

import java.util.List;

/**
 * 流传有序图片：the pictures of one provenance entry, in the grid of its row (OrderlyAdapter).
 */
public class ImageOrderLyAdapter extends BaseAdapter {

    private Context context;
    private List<ImageVo> data;

    public ImageOrderLyAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 数据源
     */
    public void setData(List<ImageVo> data) {
        // A null list is ignored, so the pictures already shown stay. Before any list is set,
        // getCount reports 0.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public ImageVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id does not stay with its picture when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_orderly_image, null);
        }
        ImageView ivImage = ViewHolder.getViewById(convertView, R.id.iv_orderly_image);
        ImageVo imageVo = getItem(position);
        // The small picture when there is one, otherwise the picture itself.
        String url = TextUtils.isEmpty(imageVo.getImg()) ? imageVo.getUrl() : imageVo.getImg();
        // The placeholder shows while the picture loads, and the same drawable replaces a failed
        // load. DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
        Glide.with(context).load(Utils.getShareUrl(url, "@200w_1l_90q"))
                .placeholder(R.drawable.default_img_bg).error(R.drawable.default_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImage);
        return convertView;
    }
}
