/*
 * Shows the head pictures of a list of PraiseVo entries. setData swaps in the list, and getView
 * loads each entry's icon path into a reused cell. It uses one xUtils BitmapUtils, made in the
 * constructor and shared by every cell.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.store.PraiseVo;
import com.albevio.artmall.util.BitmapHelp;

import java.util.List;

/**
 * 点赞头像：the heads of the users who liked a commodity, in the horizontal strip of the detail
 * page.
 */
public class PraiseHeadAdapter extends BaseAdapter {
    private Context context;
    private List<PraiseVo> data;
    /**
     * Built once from BitmapHelp.getBitmapUtilsForHead, so every row loads through the same
     * instance rather than one per getView call.
     */
    private BitmapUtils bitmapUtils;

    public PraiseHeadAdapter(Context context) {
        super();
        this.context = context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForHead(context);
    }

    /**
     * 数据源
     */
    public void setData(List<PraiseVo> data) {
        // A null list is ignored, and the heads shown before remain.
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
    public PraiseVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_praise_image_item, null);
        }
        ImageView ivPraiseImg = ViewHolder.getViewById(convertView, R.id.iv_praise_img);
        ImageView iconV = ViewHolder.getViewById(convertView, R.id.icon_v);
        // A shop praise carries no 标V flag, so the mark stays hidden.
        iconV.setVisibility(View.GONE);
        // Each bind starts a load for the current entry's icon path, so a reused cell gets the
        // right head. How the loaded image is shown is left to CustomImageViewBitmapLoadCallBack.
        bitmapUtils.display(ivPraiseImg, getItem(position).getIconPath(),
                new CustomImageViewBitmapLoadCallBack());
        return convertView;
    }
}
