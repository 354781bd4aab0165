/*
 * Holds the views of a commodity's content row. The constructor looks each view up once, sizes the
 * image pager from the display width, and installs a touch listener. While the pager is being
 * touched, that listener switches off the SwipeRefreshLayout passed in.
 */
package com.albevio.artmall.adapter.cyq;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.util.DisplayUtil;

class CommodityViewHolder extends RecyclerView.ViewHolder  {
    public ImageView ivHead;
    public TextView tvIdentity;
    public ImageView tvLevel;
    public ImageView iconV;
    public TextView tvNickName;
    public TextView tvTime;
    public TextView btnChat;
    public ViewPager mViewPager;
    public TextView tvCommodityTitle;
    public TextView tvCommodityInfo;
    public TextView btnAttention;
    public TextView tvImageNum;

    public CommodityViewHolder(View view,final SwipeRefreshLayout mSwipeRefreshLayout) {
        super(view);
        tvLevel = (ImageView) view.findViewById(R.id.tv_level);
        tvIdentity = (TextView) view.findViewById(R.id.tv_identity);
        iconV = (ImageView) view.findViewById(R.id.icon_v);
        ivHead = (ImageView) view.findViewById(R.id.iv_head_img);
        tvNickName = (TextView) view.findViewById(R.id.tv_nickname);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        btnChat = (TextView) view.findViewById(R.id.btn_chat);
        btnAttention = (TextView) view.findViewById(R.id.btn_attention);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_image);
        tvImageNum = (TextView) view.findViewById(R.id.tv_image_num);
        tvCommodityTitle = (TextView) view.findViewById(R.id.tv_commodity_title);
        tvCommodityInfo = (TextView) view.findViewById(R.id.tv_commodity_introduce);
        // Width matches the parent and height is the value DisplayUtil.getDisplayWidthPixels
        // returns. The RelativeLayout.LayoutParams type assumes vp_image sits directly inside a
        // RelativeLayout.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getDisplayWidthPixels(view.getContext())));
        // While the pager is touched, pull-to-refresh is disabled so horizontal swipes aren't stolen
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Refresh is disabled on every touch event, including moves, and enabled again
                // only when ACTION_UP arrives.
                mSwipeRefreshLayout.setEnabled(false);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        mSwipeRefreshLayout.setEnabled(true);
                        break;
                    default:
                }
                // Returning false leaves the event unconsumed, so the ViewPager still receives it
                // and can page normally.
                return false;
            }
        });
    }
}
