/*
 * Fills a horizontal strip of recommended people from FamousePerVo items: avatar, nickname and a
 * level badge. PrivateMuseumAdapter creates one per row and passes it the row's result array
 * through setData. Its getItem lets the strip's click handler read the tapped person's museum id.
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
import com.albevio.artmall.entities.privatemuseum.FamousePerVo;
import com.albevio.artmall.util.BitmapHelp;

import java.util.List;

/**
 * 推荐名人
 */
public class RecommendMrPrivateAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setData gets a list, and getCount reports 0 while it is null.
     */
    private List<FamousePerVo> data;
    private BitmapUtils bitmapUtils;

    public RecommendMrPrivateAdapter(Context context) {
        super();
        this.context = context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForHead(context);
    }

    /**
     * 数据源
     * @param data
     */
    public void setData(List<FamousePerVo> data) {
        // A null list is ignored. Otherwise the given list itself is kept and the strip is
        // refreshed.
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
    public FamousePerVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_text,
                    null);
        }
        // Padding is in pixels and is set again on every bind, recycled views included.
        convertView.setPadding(30, 10, 30, 10);
        ImageView ivIcon = ViewHolder.getViewById(convertView, R.id.iv_icon);
        TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_text);
        ImageView ivLevel = ViewHolder.getViewById(convertView, R.id.icon_hot);

        bitmapUtils.display(ivIcon, data.get(position).getAvatar(),
                new CustomImageViewBitmapLoadCallBack());
        tvName.setText(data.get(position).getNickname());
        // Levels 0 to 4 map to icon_1 to icon_5 and level 5 to icon_v; for example level 2 shows
        // icon_3. Any other level leaves ivLevel as it is.
        int currentLevel = data.get(position).getLevel();
        switch (currentLevel) {
            case 0:
                ivLevel.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_1));
                break;
            case 1:
                ivLevel.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_2));
                break;
            case 2:
                ivLevel.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_3));
                break;
            case 3:
                ivLevel.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_4));
                break;
            case 4:
                ivLevel.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_5));
                break;
            case 5:
                ivLevel.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v));
                break;
        }

        return convertView;
    }

}
