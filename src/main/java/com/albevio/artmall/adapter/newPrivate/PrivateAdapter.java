/*
 * Renders private museum results in a ListView. Each row shows the name, with the search keyword
 * highlighted when one is set, plus the type, the item, follower and view counts, an intro and the
 * owner's avatar. When a museum has pictures, the row's nested horizontal RecyclerView gets a
 * fresh staggered grid manager and a PrivatePuBuAdapter. Tapping the avatar opens the owner's
 * page. Tapping a picture, or releasing a touch on the picture strip without horizontal scroll,
 * opens the museum details. A shared totalDx flag tells taps from drags: touch-down resets it and
 * any horizontal scroll sets it.
 */
package com.albevio.artmall.adapter.newPrivate;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.entities.newprivatemuseum.MuseumItem;
import com.albevio.artmall.util.KeywordUtil;
import com.albevio.artmall.util.PxAndDip;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PrivateAdapter extends BaseAdapter {
    private List<MuseumItem> result;
    private Context mContext;
    /**
     * Replaced in getView for every row with pictures, because a RecyclerView cannot share a
     * layout manager already attached to another one.
     */
    private StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
            StaggeredGridLayoutManager.HORIZONTAL);
    SpacesItemDecoration decoration = new SpacesItemDecoration(20);
    private ArrayList<String> urls = new ArrayList<String>();
    /**
     * 0 after ACTION_DOWN and 1 once any strip scrolls horizontally; all rows share this one flag.
     */
    private int totalDx = 0;
    LinearLayout.LayoutParams singlelineParams;
    LinearLayout.LayoutParams doublelineParams;
    private ListView listView;
    private String keyWord;
    private final int normallColor;

    public PrivateAdapter(Context mContext, ListView listView) {
        this.mContext = mContext;
        this.listView = listView;
        // Heights are converted from dp once: 100dp fits one picture line and 200dp fits two.
        singlelineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, PxAndDip.dip2px(mContext, 100));
        doublelineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, PxAndDip.dip2px(mContext, 200));
        // Highlight color that KeywordUtil applies to the matched keyword text.
        normallColor = ContextCompat.getColor(mContext, R.color.keyword);
    }

    /**
     * Does not refresh the list by itself; notifyDataSetChanged must follow.
     */
    public void setResult(List<MuseumItem> result) {
        this.result = result;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public int getCount() {
        // A null or empty result gives 0 rows.
        return Utils.isEmptyList(result) ? 0 : result.size();
    }

    @Override
    public MuseumItem getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_private_layout, null);
            vh = new ViewHodler();
            vh.list = (RecyclerView) convertView.findViewById(R.id.l3);
            vh.tvMuseumName = (TextView) convertView.findViewById(R.id.tv2);
            vh.tvTypeName = (TextView) convertView.findViewById(R.id.tv3);
            vh.tvNum = (TextView) convertView.findViewById(R.id.tv4);
            vh.tvInfo = (TextView) convertView.findViewById(R.id.tv5);
            vh.avatar = (ImageView) convertView.findViewById(R.id.img9);
            // The tag carries the ViewHodler so recycled rows skip the findViewById calls.
            convertView.setTag(vh);
        } else {
            vh = (ViewHodler) convertView.getTag();
        }
        //私人博物馆搜索结果展示，关键词显示特色
        if(!TextUtils.isEmpty(keyWord)){
            // KeywordUtil.matcherSearchTitle colors each occurrence of keyWord inside the museum
            // name.
            vh.tvMuseumName.setText(KeywordUtil.matcherSearchTitle(normallColor, result.get(position).getMuseumName(), keyWord));
        } else {
            vh.tvMuseumName.setText(result.get(position).getMuseumName());
        }

        vh.tvTypeName.setText(result.get(position).getType());
        // Fills the three %s slots in order with the commodity, concern and browse counts; for
        // example, 12, 3 and 40 appear in that order.
        vh.tvNum.setText(String.format("藏品%s 关注%s 浏览%s", result.get(position).getCommodityCount(),
                result.get(position).getConcernCount(),
                result.get(position).getBrowseCount()));
        vh.tvInfo.setText(result.get(position).getIntro());
        Glide.with(mContext)
            .load(Utils.getShareUrl(result.get(position).getAvatar(), "@120w_1l_90q"))
            .centerCrop().error(R.drawable.default_head_mine).placeholder(R.drawable.default_head_mine)
            .into(vh.avatar);
        // setOnClickListener replaces the previous listener, so a recycled row opens the owner of
        // the museum now bound.
        vh.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonCenterActivity.toMineActivity(mContext, getItem(position).getOwnerId());
            }
        });
        //设置展示
        vh.list.setFocusable(false);
        // Together with setFocusable(false), this keeps the inner strip from taking focus or
        // joining nested scrolling with the outer list.
        vh.list.setNestedScrollingEnabled(false);
        // A null or empty picture set hides the strip entirely.
        if (Utils.isEmptyList(result.get(position).getPictureSet())) {
            vh.list.setVisibility(View.GONE);
        } else {
            vh.list.setVisibility(View.VISIBLE);
            // One picture gets a single horizontal span at 100dp; five pictures get two spans at
            // 200dp.
            if (result.get(position).getPictureSet().size() == 1) {
                manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                vh.list.setLayoutParams(singlelineParams);
            } else {
                manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                vh.list.setLayoutParams(doublelineParams);
            }
            vh.list.setLayoutManager(manager);
            // Builds a new picture adapter on every bind, passing the row position along with the
            // pictures.
            PrivatePuBuAdapter mAdapter = new PrivatePuBuAdapter(mContext, result.get(position).getPictureSet(), position);
            vh.list.setAdapter(mAdapter);
            // Opens details with the museum id under key "privatemuseum"; the cast requires
            // mContext to be a BaseActivity.
            mAdapter.setOnItemClickListener(new PrivatePuBuAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("privatemuseum", getItem(position).getMuseumId());
                    ((BaseActivity)mContext).toActivity(PrivateMuseumDetailsAcitvity.class, bundle);
                }
            });
            // Any horizontal movement marks the current touch as a drag.
            vh.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dx != 0) totalDx = 1;
                }
            });
            // setOnTouchListener replaces the previous listener, so the position stays current for
            // recycled rows.
            vh.list.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            totalDx = 0;
                            break;
                        case MotionEvent.ACTION_UP:
                            // Only a touch with no horizontal scroll since ACTION_DOWN counts as a
                            // tap: down, then up with no dx opens the details, while a swipe that
                            // set totalDx to 1 does not.
                            if (totalDx == 0) {
                                //点击进入私人博物馆详情
                                Bundle bundle = new Bundle();
                                bundle.putString("privatemuseum", getItem(position).getMuseumId());
                                ((BaseActivity)mContext).toActivity(PrivateMuseumDetailsAcitvity.class, bundle);
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event to the RecyclerView, so scrolling and
                    // picture clicks still work.
                    return false;
                }
            });
        }
        return convertView;
    }

    //设置间距
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Offset in pixels applied to the left, right and bottom of every child.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildAdapterPosition(view) == 0)
                outRect.top = space;
        }
    }

    /**
     * Caches one row's views in the convertView tag.
     */
    class ViewHodler {
        RecyclerView list;
        TextView tvMuseumName, tvTypeName, tvNum, tvInfo;
        ImageView avatar;
    }

    /**
     * Forwards a touch release to the outer ListView as an item click.
     */
    class PubuCilckListener implements View.OnTouchListener {

        private int position;
        public PubuCilckListener(int position) {
            super();
            // The position is offset by one before it is used as a ListView position; for example,
            // 2 becomes 3.
            this.position = position+1;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction()==MotionEvent.ACTION_UP) {
                // getChildAt takes an index among the visible children, while the other two
                // arguments use the adapter position.
                listView.performItemClick(listView.getChildAt(position), position, listView.getItemIdAtPosition(position));
                // Consumes the release; other actions pass through unhandled.
                return true;
            }
            return false;
        }

    }
}
