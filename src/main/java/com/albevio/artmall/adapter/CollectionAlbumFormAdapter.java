/*
 * Shows commodity tiles sized from the screen width, each with a Glide-loaded thumbnail and either
 * a title or a name depending on the item's type. setData appends to the list the adapter owns and
 * clearData empties it, so reloading means clearing first. getView resets every visibility on each
 * bind before choosing by type.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.privatemuseum.Commodity;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CollectionAlbumFormAdapter extends BaseAdapter {
    private Context context;
    private List<Commodity> data;

    public CollectionAlbumFormAdapter(Context context) {
        this.context = context;
        // The list is created here and never replaced, so getCount sees an empty list instead of
        // null until data arrives.
        data = new ArrayList<Commodity>();
    }

    public void setData(List<Commodity> data) {
        if (data != null) {
            // Items are appended after the ones already held; a null list is ignored.
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (data != null) {
            data.clear();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hiscollection_form, null);
        }
        ImageView ivGoods = ViewHolder.getViewById(convertView, R.id.iv_goods);
        // The width is half the screen minus 20 pixels and the height is half the screen; on a
        // 1080-pixel-wide display that gives 520 by 540, applied to both the image and the
        // password panels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((DisplayUtil.getDisplayWidthPixels(context) / 2) - 20,
                DisplayUtil.getDisplayWidthPixels(context) / 2);
        TextView isCollectionList = ViewHolder.getViewById(convertView, R.id.is_collection_list);
        TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_name);
        RelativeLayout rlImage = ViewHolder.getViewById(convertView, R.id.rl_image);
        RelativeLayout rlLookPwd = ViewHolder.getViewById(convertView, R.id.rl_look_pwd);
        TextView tvShowMsg = ViewHolder.getViewById(convertView, R.id.tv_show_msg);
        rlLookPwd.setLayoutParams(params);
        rlImage.setLayoutParams(params);
        // Visibilities are reset on every bind because convertView may come from a row of the
        // other type.
        rlLookPwd.setVisibility(View.GONE);
        rlImage.setVisibility(View.VISIBLE);
        isCollectionList.setVisibility(View.VISIBLE);
        tvName.setVisibility(View.INVISIBLE);
        Commodity commodity = data.get(position);
        // Any type other than "1", null included, hides the title and shows the name instead.
        if (!"1".equals(commodity.getType())) {
            isCollectionList.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
        }
        // The thumbnail URL is built from getThum plus a fixed suffix through Utils.getShareUrl,
        // and Glide keeps every version in its disk cache.
        Glide.with(context).load(Utils.getShareUrl(commodity.getThum(), "@300w_90q"))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivGoods);

        isCollectionList.setText(commodity.getTitle());
        tvName.setText(commodity.getName());
        return convertView;
    }

}
