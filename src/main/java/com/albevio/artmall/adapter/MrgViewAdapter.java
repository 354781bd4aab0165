/*
 * Builds one page view per famous person and serves these views to a ViewPager. setData inflates a
 * card with avatar, nickname, intro and up to six label chips, wires a click that opens the
 * person's private museum, and appends the card through addView. The pager then adds and removes
 * these prebuilt views by position. notifyDataSetChanged and getItemPosition work as a pair: after
 * new data, every existing page is reported as gone and is rebuilt from the new view list.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.entities.famouseperson.FirstFamousePerson;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.widget.XCFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MrgViewAdapter extends PagerAdapter {
    private Context context;
    private BitmapUtils bitmapUtils;
    private List<FirstFamousePerson> data;
    /**
     * Number of upcoming getItemPosition calls that should still answer POSITION_NONE; reset to
     * the page count on each notifyDataSetChanged.
     */
    private int mChildCount = 0;

    /**
     * Prebuilt page views indexed by page position; getCount is the size of this list.
     */
    private List<View> mListViews;

    public MrgViewAdapter(Context context) {
        this.context = context;
        mListViews = new ArrayList<View>();
        bitmapUtils = BitmapHelp.getBitmapUtilsForHead(context);

    }

    public void setData(List<FirstFamousePerson> data) {
        // Null data leaves the current pages untouched; otherwise the old views are cleared and
        // the cards are rebuilt from scratch.
        if (data != null) {
            if (mListViews.size() > 0) {
                mListViews.clear();
            }

            // One layout-params object is shared by every label chip on every card, giving each
            // chip a 10 px left margin and a 5 px bottom margin.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 10;
            lp.rightMargin = 0;
            lp.topMargin = 0;
            lp.bottomMargin = 5;

            for (final FirstFamousePerson result : data) {
                // A null entry stops the whole build: pages already made for earlier entries stay,
                // and later entries get no page.
                if (result == null) {
                    return;
                } else {
                    View view = LayoutInflater.from(context).inflate(
                            R.layout.layout_person, null);

                    LinearLayout llView = (LinearLayout) view.findViewById(R.id.ll_view);
                    view.findViewById(R.id.tv_sex_age).setVisibility(View.GONE);
                    view.findViewById(R.id.btn_attention).setVisibility(View.GONE);
                    view.findViewById(R.id.iv_level).setVisibility(View.GONE);

                    XCFlowLayout llAttention = (XCFlowLayout) view
                            .findViewById(R.id.ll_attention);
                    ImageView ivHead = (ImageView) view
                            .findViewById(R.id.iv_head);
                    TextView tvName = (TextView) view
                            .findViewById(R.id.tv_name);
                    TextView tvAbout = (TextView) view
                            .findViewById(R.id.tv_about);

                    //通过网络获取头像
                    bitmapUtils.display(ivHead, result.getAvatar(), new CustomImageViewBitmapLoadCallBack());


                    tvName.setText(result.getNickname());
                    tvAbout.setText(result.getUintro());

                    // Labels arrive as one string split on "/"; a null or empty string hides the
                    // chip area.
                    if (!TextUtils.isEmpty(result.getLabels())) {
                        llAttention.setVisibility(View.VISIBLE);
                        String[] hobbys = result.getLabels().split("/");
                        llAttention.removeAllViews();
                        for (int i = 0; i < hobbys.length; i++) {
                            TextView tvAttention = new TextView(context);
                            tvAttention.setTextColor(context.getResources()
                                    .getColor(R.color.ccaa564));
                            tvAttention.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    context.getResources().getDimension(
                                            R.dimen.text_size_20));

                            tvAttention
                                    .setBackgroundDrawable(context
                                            .getResources()
                                            .getDrawable(
                                                    R.drawable.bg_half_round));
                            tvAttention.setPadding(10, 0, 10, 0);
                            tvAttention.setText(hobbys[i]);

                            llAttention.addView(tvAttention, lp);
                            // After the sixth chip, if there are more than six labels, a "···"
                            // chip is added and the rest are dropped. Seven labels give six chips
                            // plus "···"; exactly six give six chips and no ellipsis.
                            if (i == 5 && hobbys.length > 6) {
                                TextView tv = new TextView(context);
                                tv.setTextColor(context.getResources().getColor(
                                        R.color.ccaa564));
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                        context.getResources().getDimension(
                                                R.dimen.text_size_20));

                                tv.setBackgroundDrawable(context
                                        .getResources()
                                        .getDrawable(
                                                R.drawable.bg_half_round));
                                tv.setPadding(10, 0, 10, 0);
                                tv.setText("···");

                                llAttention.addView(tv, lp);
                                break;
                            }
                        }
                    } else {
                        llAttention.setVisibility(View.GONE);

                    }


                    // The museum id is passed under the key "privatemuseum"; the cast requires the
                    // constructor's context to be an AbstractActivity.
                    llView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("privatemuseum", result.getMuseumId());
                            ((AbstractActivity) context).toActivity(PrivateMuseumDetailsAcitvity.class, bundle);
                        }
                    });
                    addView(view);
                }
            }
        }

    }

    /**
     * Called once per card, so the pager is notified after each page is appended; a null view is
     * not added but still triggers the notification.
     */
    public void addView(View view) {
        if (view != null) {
            mListViews.add(view);
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view stored for this position in mListViews, not the object the pager passes
        // in.
        container.removeView(mListViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The prebuilt view itself serves as the page key, which isViewFromObject matches by
        // identity.
        container.addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Records how many pages the pager may ask about next, so that getItemPosition can mark
        // each of them as removed.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // For the next mChildCount calls, every page is reported as POSITION_NONE, so the pager
        // destroys it and re-instantiates it from mListViews. For example, after three pages are
        // added, the next three calls return POSITION_NONE, and later calls fall back to the
        // default of unchanged.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

}
