/*
 * Feeds a list of mixed rows built from PrivateMuseumVo items: view type 0 shows one person's
 * museum with avatar, labels, gender badge, counts and a horizontal strip of their commodities,
 * while view types 1 and 2 show a titled horizontal strip of recommended museums. setData supplies
 * the rows, and getItemViewType derives each row's type from the item's own type field. getView
 * inflates the layout for that type only when no recycled view is handed in, then fills it for the
 * same type. Taps on a strip open PrivateMuseumDetailsAcitvity through the hosting
 * AbstractActivity with the museum id in a Bundle. The share button reports the row position to
 * the fragment passed in as a LikeAndShareListener.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.entities.privatemuseum.PrivateMuseumVo;
import com.albevio.artmall.listener.LikeAndShareListener;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.widget.HorizontalListView;
import com.albevio.artmall.widget.XCFlowLayout;

import java.util.List;

public class FamousPersonAdapter extends BaseAdapter {
    private Context context;
    /**
     * Section headings: index 0 is shown for view type 1 and index 1 for view type 2.
     */
    private String[] title = new String[]{"推荐名人馆", "热门博物馆"};
    private BitmapUtils bitmapUtils;
    /**
     * Rows to display; stays null until setData receives a non-null list, and until then getCount
     * reports zero so getItem and getView are not asked for rows.
     */
    private List<PrivateMuseumVo> data;
    /**
     * The fragment given to the constructor, reached through this interface to handle share and
     * like taps by row position.
     */
    private LikeAndShareListener likeAndShareListener;


    /**
     * The fragment must implement LikeAndShareListener, otherwise the cast here throws
     * ClassCastException when the adapter is built.
     */
    public FamousPersonAdapter(Context context, Fragment fragment) {
        this.context = context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForHead(context);
        likeAndShareListener = (LikeAndShareListener) fragment;
    }

    /**
     * A null argument keeps the current list, but the list is still told to redraw.
     */
    public void setData(List<PrivateMuseumVo> data) {
        if (data != null)
            this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public PrivateMuseumVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Item types 1, 2 and 3 map to view types 0, 1 and 2; an item type outside 1 to 3 would
        // give a view type outside the range declared by getViewTypeCount.
        return data.get(position).getType() - 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //根据不同的type加载不同的布局文件
        if (convertView == null) {
            // Inflation happens only for a fresh row; ListView hands back only a recycled view of
            // the same view type, so a reused convertView already has the right layout.
            switch (getItemViewType(position)) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_famous_person, null);
                    break;
                case 1:
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_hor_person_private, null);
                    break;

            }
        }
        // Every row's layout is expected to contain hlv_private_goods, since its size is set here
        // before the type switch.
        HorizontalListView horizontalListView = ViewHolder.getViewById(convertView, R.id.hlv_private_goods);
        // The strip height follows the screen width: on a 1080-pixel-wide display it is 1080 /
        // 4.1208791208791204, about 262.08, cast down to 262 pixels.
        horizontalListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (DisplayUtil.getDisplayWidthPixels(context) / 4.1208791208791204d)));

        ImageView ivHead = ViewHolder.getViewById(convertView, R.id.iv_head);
        TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_name);
        TextView tvSexAge = ViewHolder.getViewById(convertView, R.id.tv_sex_age);
        TextView tvAbout = ViewHolder.getViewById(convertView, R.id.tv_about);
        TextView btnCollection = ViewHolder.getViewById(convertView, R.id.btn_collection);
        TextView btnAttention = ViewHolder.getViewById(convertView, R.id.btn_attention);
        TextView btnShare = ViewHolder.getViewById(convertView, R.id.btn_share);
        XCFlowLayout llAttention = ViewHolder.getViewById(convertView, R.id.ll_attention);
        TextView tvTitle = ViewHolder.getViewById(convertView, R.id.tv_title);
        //根据不同的type设置不同的内容
        switch (getItemViewType(position)) {
            case 0:
                // One margin set in pixels (10 left, 5 bottom) shared by every label chip added
                // below.
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
                lp.leftMargin = 10;
                lp.rightMargin = 0;
                lp.topMargin = 0;
                lp.bottomMargin = 5;

                // A new commodity adapter is built on every bind, so a recycled strip never keeps
                // the previous row's goods.
                CollectionAdapter adapter = new CollectionAdapter(context);

                // The avatar is preferred; when it is null or empty the museum logo is loaded
                // instead.
                String logo = data.get(position).getResultObj().getAvatar();
                if (TextUtils.isEmpty(logo))
                    logo = data.get(position).getResultObj().getLogo();
                bitmapUtils.display(ivHead, logo, new CustomImageViewBitmapLoadCallBack());
                tvName.setText(data.get(position).getResultObj().getNickName());
                horizontalListView.setAdapter(adapter);
                adapter.setData(data.get(position).getResultObj().getCommodities());


                // Clearing first matters because convertView may be recycled and still hold chips
                // from another row.
                llAttention.removeAllViews();
                //加载标签
                if (data.get(position).getResultObj().getLabels() != null)
                    for (int i = 0; i < data.get(position).getResultObj().getLabels().length; i++) {
                        // Only non-empty labels become chips, each with the same color, text size,
                        // rounded background and padding.
                        if (!TextUtils.isEmpty(data.get(position).getResultObj().getLabels()[i])) {
                            TextView tvAttention = new TextView(context);
                            tvAttention.setTextColor(context.getResources().getColor(R.color.ccaa564));
                            tvAttention.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen
                                    .text_size_20));
                            tvAttention.setBackgroundDrawable(context.getResources().getDrawable(R.drawable
                                    .bg_half_round));
                            tvAttention.setPadding(10, 0, 10, 0);
                            tvAttention.setText(data.get(position).getResultObj().getLabels()[i]);
                            llAttention.addView(tvAttention, lp);
                            // Reaching index 9 with a non-empty label ends the loop; for example
                            // 12 non-empty labels give ten chips plus a trailing '···' chip, while
                            // exactly 10 give ten chips and no ellipsis.
                            if (i == 9) {
                                if (data.get(position).getResultObj().getLabels().length > 10) {
                                    TextView tv = new TextView(context);
                                    tv.setTextColor(context.getResources().getColor(R.color.ccaa564));
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen
                                            .text_size_20));
                                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable
                                            .bg_half_round));
                                    tv.setPadding(10, 0, 10, 0);
                                    tv.setText("···");
                                    llAttention.addView(tv, lp);
                                }
                                break;
                            }
                        }
                    }

                tvSexAge.setVisibility(View.VISIBLE);
                // Sex code "1" gets the male badge, "3" hides the badge while keeping its space,
                // and any other value, null included, gets the female badge.
                if ("1".equals(data.get(position).getResultObj().getSex())) {
                    //男
                    tvSexAge.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_male));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_male);
                    // setCompoundDrawables draws the icon within the drawable's own bounds, so
                    // they are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSexAge.setCompoundDrawables(drawable, null, null, null);

                } else if ("3".equals(data.get(position).getResultObj().getSex())) {
                    tvSexAge.setVisibility(View.INVISIBLE);
                } else {
                    //女
                    tvSexAge.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_female));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_female);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSexAge.setCompoundDrawables(drawable, null, null, null);
                }
                tvSexAge.setText(data.get(position).getResultObj().getAge());
                tvAbout.setText(data.get(position).getResultObj().getOwnerDesc());
                btnCollection.setText(data.get(position).getResultObj().getCommodityCount());

                // A count of exactly "0" is replaced by a fixed follow label; any other value is
                // shown as the text.
                if ("0".equals(data.get(position).getResultObj().getEnjoyCount()))
                    btnAttention.setText("关注");
                else
                    btnAttention.setText(data.get(position).getResultObj().getEnjoyCount());
                // The listener captures this row's position; its id switch sends share taps to
                // likeAndShareListener.share.
                btnShare.setOnClickListener(new MyClickListener(position));
                btnShare.setText("分享");
                // A click on the strip itself opens the details screen for this row's museum; the
                // context must be an AbstractActivity or the cast fails at click time.
                horizontalListView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("privatemuseum", data.get(position).getResultObj().getMuseumId());
                        ((AbstractActivity) context).toActivity(PrivateMuseumDetailsAcitvity.class, bundle);
                    }
                });
                break;
            case 1:
            case 2:
                // View type 1 (item type 2) gets the first heading, view type 2 (item type 3) the
                // second.
                if (getItemViewType(position) == 1)
                    tvTitle.setText(title[0]);
                else
                    tvTitle.setText(title[1]);
                // Captured by the item listener below, so a tap at index i reads the museum id
                // from the list this row was bound with.
                final RecommendMrPrivateAdapter mrPrivateAdapter = new RecommendMrPrivateAdapter(context);
                horizontalListView.setAdapter(mrPrivateAdapter);
                mrPrivateAdapter.setData(data.get(position).getResultArr());

                horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                        Bundle bundle = new Bundle();
                        bundle.putString("privatemuseum", mrPrivateAdapter.getItem(i).getMuseumId());
                        ((AbstractActivity) context).toActivity(PrivateMuseumDetailsAcitvity.class, bundle);
                    }
                });
                break;
        }

        return convertView;
    }

    /**
     * Binds a row position to a click so the fragment's like or share callback knows which item
     * was tapped; the callback chosen depends on the clicked view's id.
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
            }
        }
    }

}
