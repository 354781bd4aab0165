/*
 * Fills a mixed list of private-museum rows from PrivateMuseumVo items, where each item's type
 * picks one of three row kinds. Type 1 gives a museum row with logo, name, a horizontal strip of
 * its commodities and counters. Types 2 and 3 give a titled horizontal strip of people from the
 * item's result array. Tapping a museum strip or a person opens PrivateMuseumDetailsAcitvity with
 * a museum id. The share button reports its row to a LikeAndShareListener, which the fragment
 * passed to the constructor must implement.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.entities.privatemuseum.PrivateMuseumVo;
import com.albevio.artmall.listener.LikeAndShareListener;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.widget.HorizontalListView;

import java.util.List;

/**
 * 私人博物馆适配器
 */
public class PrivateMuseumAdapter extends BaseAdapter {
    private Context context;
    private List<PrivateMuseumVo> data;
    /**
     * Titles for view types 1 and 2, indexed as title[0] and title[1].
     */
    private String[] title = {"推荐博物馆", "热门名人馆"};
    /**
     * Replaced with a new CollectionAdapter each time a museum row is bound, so it only holds the
     * adapter of the last such row.
     */
    private CollectionAdapter adapter;
    private BitmapUtils bitmapUtils;
    private LikeAndShareListener likeAndShareListener;

    public PrivateMuseumAdapter(Context context, Fragment fragment) {
        super();
        this.context = context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForHead(context);
        // Throws ClassCastException if the fragment does not implement LikeAndShareListener.
        likeAndShareListener = (LikeAndShareListener) fragment;
    }

    /**
     * @param data the data to set
     */
    public void setData(List<PrivateMuseumVo> data) {
        // A null list keeps the old data, but the view is refreshed in both cases.
        if (data != null) {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        // The data field stays null until setData gets a list, so this guard returns 0 until then.
        return data != null ? data.size() : 0;
    }

    public PrivateMuseumVo getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the item's type 1, 2 or 3 to view type 0, 1 or 2. ListView needs view types in
        // 0..getViewTypeCount()-1, so the type must lie in 1..3.
        return data.get(position).getType() - 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // ListView only passes back a recycled view of the same view type, so a reused view
        // already has the layout its type needs.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_private_museum, null);
                    break;
                case 1:
                case 2:
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_hor_person_private, null);
                    break;
                default:
                    break;
            }
        }
        // Both layouts are searched for every id. Views that a layout does not contain are only
        // used in the case of the type whose layout does.
        ImageView ivHead = ViewHolder.getViewById(convertView, R.id.iv_head);
        TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_name);
        HorizontalListView horizontalListView = ViewHolder.getViewById(convertView,
                R.id.hlv_private_goods);
        TextView btnCollection = ViewHolder.getViewById(convertView,
                R.id.btn_collection);
        TextView btnAttention = ViewHolder.getViewById(convertView,
                R.id.btn_attention);
        TextView btnShare = ViewHolder.getViewById(convertView, R.id.btn_share);
        TextView tvTitle = ViewHolder.getViewById(convertView, R.id.tv_title);
        switch (getItemViewType(position)) {
            case 0:
                adapter = new CollectionAdapter(context);

                // A logo that is null or empty falls back to the avatar.
                String iconPath = data.get(position).getResultObj().getLogo();
                if (TextUtils.isEmpty(iconPath)) {
                    iconPath = data.get(position).getResultObj().getAvatar();// 博物馆没有图标就使用头像
                }
                bitmapUtils.display(ivHead, iconPath,
                        new CustomImageViewBitmapLoadCallBack());
                tvName.setText(data.get(position).getResultObj().getMuseumName());
                horizontalListView.setAdapter(adapter);
                adapter.setData(data.get(position).getResultObj().getCommodities());
                btnCollection.setText(data.get(position).getResultObj().getCommodityCount());

                // An enjoy count of "0" shows the label "关注" in place of the number; for example
                // "5" is shown as "5", while "0" shows "关注".
                if ("0".equals(data.get(position).getResultObj().getEnjoyCount()))
                    btnAttention.setText("关注");
                else
                    btnAttention.setText(data.get(position).getResultObj().getEnjoyCount());
                // The listener keeps this row's position, so the share callback gets the row index
                // and not a view.
                btnShare.setOnClickListener(new MyClickListener(position));

                horizontalListView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The bundle key "privatemuseum" carries the museum id. The cast needs the
                        // adapter's context to be a MainActivity.
                        bundle.putString("privatemuseum",
                                data.get(position).getResultObj().getMuseumId());
                        ((MainActivity) context).toActivity(PrivateMuseumDetailsAcitvity.class,
                                bundle);
                    }
                });
                break;
            case 1:
            case 2:
                // View type 1 (item type 2) gets the first title and view type 2 (item type 3) the
                // second.
                if (getItemViewType(position) == 1) {
                    tvTitle.setText(title[0]);
                } else {
                    tvTitle.setText(title[1]);
                }
                // A new inner adapter is made on each bind and fed this row's result array, so a
                // recycled view always shows the current row's people.
                final RecommendMrPrivateAdapter mrPrivateAdapter = new RecommendMrPrivateAdapter(context);
                horizontalListView.setAdapter(mrPrivateAdapter);
                mrPrivateAdapter.setData(data.get(position).getResultArr());
                horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        bundle.putString("privatemuseum", mrPrivateAdapter.getItem(position).getMuseumId());
                        ((MainActivity) context).toActivity(PrivateMuseumDetailsAcitvity.class, bundle);
                    }
                });

                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Keeps a row position and turns a click into like or share on likeAndShareListener, chosen by
     * the clicked view's id.
     */
    private class MyClickListener implements View.OnClickListener {

        private int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_attention:
                    likeAndShareListener.like(position);
                    break;
                case R.id.btn_share:
                    likeAndShareListener.share(position);
                    break;

                default:
                    break;
            }
        }

    }
}
