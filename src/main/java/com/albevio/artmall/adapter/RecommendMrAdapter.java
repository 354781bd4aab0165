/*
 * Lists FirstFamousePerson entries as cells with an avatar and a nickname. setData swaps the list
 * and refreshes, and getView fills a reused item_image_text cell. Avatars load through one
 * BitmapUtils made in the constructor.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.famouseperson.FirstFamousePerson;
import com.albevio.artmall.util.BitmapHelp;

import java.util.List;

/**
 * 推荐名人：the recommended famous people of the home page, avatar and name in a horizontal row.
 */
public class RecommendMrAdapter extends BaseAdapter {

    private Context context;
    private List<FirstFamousePerson> data;
    /**
     * One loader from BitmapHelp.getBitmapUtilsForHead serves every cell of this adapter.
     */
    private BitmapUtils bitmapUtils;

    public RecommendMrAdapter(Context context) {
        super();
        this.context = context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForHead(context);
    }

    /**
     * 数据源
     */
    public void setData(List<FirstFamousePerson> data) {
        // A null list is ignored, so the people shown before stay.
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
    public FirstFamousePerson getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_text, null);
        }
        // The padding is set again on each bind and is given in raw pixels, not dp, so its size on
        // screen changes with the screen's density.
        convertView.setPadding(30, 10, 30, 10);
        ImageView ivIcon = ViewHolder.getViewById(convertView, R.id.iv_icon);
        TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_text);
        ImageView ivLevel = ViewHolder.getViewById(convertView, R.id.icon_hot);
        // A famous person of the home page carries no level, so the level badge stays hidden.
        ivLevel.setVisibility(View.GONE);
        // The avatar and nickname come from the same entry. The load starts again on each bind, so
        // a reused cell switches to the current person's picture.
        bitmapUtils.display(ivIcon, getItem(position).getAvatar(),
                new CustomImageViewBitmapLoadCallBack());
        tvName.setText(getItem(position).getNickname());
        return convertView;
    }
}
