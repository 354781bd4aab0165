/*
 * Feeds a list widget with one cover image per Commodity: setData replaces the list and asks for a
 * redraw, getCount sizes the list from it, and getView binds each new or recycled row to its
 * commodity's cover, which Glide loads.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.privatemuseum.Commodity;
import com.albevio.artmall.util.Utils;

import java.util.List;

/**
 * 私博馆藏品：the covers of a museum's commodities in the horizontal strip of a museum row.
 */
public class CollectionAdapter extends BaseAdapter {

    private Context context;
    private List<Commodity> data;

    public CollectionAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 数据源
     */
    public void setData(List<Commodity> data) {
        // A null list is ignored, so the commodities already shown stay; before any list is set
        // getCount is 0, so no item is asked for.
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
    public Commodity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collection_cover, null);
        }
        ImageView ivCover = ViewHolder.getViewById(convertView, R.id.iv_collection_cover);
        // The cover URL goes through Utils.getShareUrl with a fixed suffix; the default background
        // shows while loading and on failure, and Glide keeps every cache form on disk.
        Glide.with(context).load(Utils.getShareUrl(getItem(position).getCover(), "@200w_1l_90q"))
                .placeholder(R.drawable.default_img_bg).error(R.drawable.default_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCover);
        return convertView;
    }
}
