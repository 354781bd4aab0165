/*
 * Feeds a load-more RecyclerView with circle posts held in mValues. While that list is empty it
 * reports a single placeholder row of EMPTY_TYPE; otherwise it reports one post row per item.
 * onBindItemViewHolder fills a post row with the round avatar, nickname, verified icon, optional
 * cover, title and its color, pinned and elite badges, comment lines, emoji content, label and
 * counts. It also wires row clicks to the listener and avatar clicks to PersonCenterActivity.
 * addData appends and clearData empties, and each then redraws all rows.
 */
package com.albevio.artmall.adapter.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.emoji.InputHelper;
import com.albevio.artmall.entities.baseentity.CommentEntity;
import com.albevio.artmall.entities.circle.CircleContent;
import com.albevio.artmall.listener.OnListFragmentInteractionListener;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.TDevice;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewCircleRecyclerViewAdapter extends BaseLoadMoreRecyclerAdapter<Object, RecyclerView.ViewHolder> {
    /**
     * Marks the placeholder row; post rows use view type 0.
     */
    private final int EMPTY_TYPE = 1;

    /**
     * The only post list; it changes only through addData and clearData.
     */
    private final List<CircleContent.CircleContentItem> mValues = new ArrayList<>();
    private final OnListFragmentInteractionListener mListener;
    /**
     * Resolved once in the constructor and reused for every comment line: nameColor for the
     * commenter's name and colon, contentColor for the rest.
     */
    private int nameColor, contentColor;
    private Context mContext;
    /**
     * Despite its name, this flag only decides whether the pinned badge ivZd may appear.
     */
    private boolean isShowTypeText = true;

    public NewCircleRecyclerViewAdapter(OnListFragmentInteractionListener listener, Context context, boolean isShowTypeText) {
        mListener = listener;
        this.mContext = context;
        nameColor = ContextCompat.getColor(context, R.color.c333333);
        contentColor = ContextCompat.getColor(context, R.color.c999999);
        this.isShowTypeText = isShowTypeText;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // viewType comes from getChildItemViewType, which returns EMPTY_TYPE only while mValues is
        // empty.
        if (viewType == EMPTY_TYPE) {
            viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_empty, parent, false));
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_new_circle_item, parent, false);
            viewHolder = new NewCircleViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The placeholder row has no data to bind.
        if (viewHolder instanceof EmptyViewHolder) {
            return;
        }
        final NewCircleViewHolder holder = (NewCircleViewHolder) viewHolder;
        holder.mItem = mValues.get(position);
        // Loading as a bitmap lets setResource wrap the result in a circular
        // RoundedBitmapDrawable. A failed load shows default_head_mine60 instead.
        Glide.with(mContext).load(holder.mItem.user.getIcon())
                .asBitmap()
                .error(R.drawable.default_head_mine60)
                .centerCrop()
                .into(new BitmapImageViewTarget(holder.ivHead) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.ivHead.setImageDrawable(circularBitmapDrawable);
                    }
                });
        holder.tvNickNname.setText(holder.mItem.user.getNickname());
        // isOpened must be exactly "1" to show the verified icon; a null value hides it.
        if ("1".equals(holder.mItem.user.getIsOpened())) {
            holder.iconV.setVisibility(View.VISIBLE);
        } else {
            holder.iconV.setVisibility(View.GONE);
        }
        //默认字体颜色
        holder.tvNickNname.setTextColor(mContext.getResources().getColor(R.color.c666666));
        //默认无背景图片
        holder.rlImgBg.setVisibility(View.GONE);
        //有图片显示封面
        if (!Utils.isEmptyList(holder.mItem.attainfos)) {
            //设置有封面样式
            holder.tvNickNname.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.rlImgBg.setVisibility(View.VISIBLE);
            // Only the first attachment is used as the cover, at full width and half the screen
            // width in height; for example, a 1080 px wide screen gives a 540 px tall cover.
            holder.ivImg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (TDevice.getScreenWidth() / 2.0f)));
            Glide.with(mContext).load(holder.mItem.attainfos.get(0).getUrl())
                    .error(R.drawable.default_img_bg)
                    .centerCrop()
                    .into(holder.ivImg);
        }
        holder.tvTime.setText(holder.mItem.createdAt);
        if (TextUtils.isEmpty(holder.mItem.title)) {
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(holder.mItem.title);
        }
        //置顶
        if ("1".equals(holder.mItem.top) && isShowTypeText) {
            holder.ivZd.setVisibility(View.VISIBLE);
        } else {
            holder.ivZd.setVisibility(View.GONE);
        }
        //红色标题
        if ("1".equals(holder.mItem.highlight)) {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.c333333));
        }
        //精华
        if ("1".equals(holder.mItem.elite)) {
            holder.ivJh.setVisibility(View.VISIBLE);
        } else {
            holder.ivJh.setVisibility(View.GONE);
        }
        //评论区域
        holder.llComment.removeAllViews();
        if (Utils.isEmptyList(holder.mItem.comments)) {
            holder.llComment.setVisibility(View.GONE);
        } else {
            holder.llComment.setVisibility(View.VISIBLE);
            for (CommentEntity c : holder.mItem.comments) {
                TextView tvComment = new TextView(mContext);
                tvComment.setTextSize(12);
                tvComment.setPadding(0, 0, 0, (int) mContext.getResources().getDimension(R.dimen.px10));
                tvComment.setGravity(Gravity.BOTTOM);
                tvComment.setTextColor(contentColor);
                tvComment.setEllipsize(TextUtils.TruncateAt.END);
                tvComment.setSingleLine();
                // The span covers the nickname plus the one-character full-width colon. A nickname
                // "Ann" colors indices 0 to 4 with nameColor and leaves the comment text in
                // contentColor.
                SpannableStringBuilder s = new SpannableStringBuilder(c.user.getNickname() + "：" + c.content);
                s.setSpan(new ForegroundColorSpan(nameColor), 0, c.user.getNickname().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                InputHelper.displayEmoji(mContext, s, tvComment);
                holder.llComment.addView(tvComment);
            }
        }
        //帖子显示
        if (TextUtils.isEmpty(holder.mItem.content)) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            InputHelper.displayEmoji(mContext, holder.mItem.content, holder.tvContent);
        }
        if (TextUtils.isEmpty(holder.mItem.typeText)) {
            holder.tvLabel.setVisibility(View.GONE);
        } else {
            holder.tvLabel.setVisibility(View.VISIBLE);
            holder.tvLabel.setText(holder.mItem.typeText);
        }
        holder.tvZanCommentRead.setText(String.format("赞 %s · 评论 %s · 阅读 %s",
                holder.mItem.praisenum, holder.mItem.commentnum, holder.mItem.looknum));
        //各种点击
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(position);
                }
            }
        });
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的，个人信息
                PersonCenterActivity.toMineActivity(mContext, holder.mItem.user.getId());
            }
        });
    }

    @Override
    public int getBasicItemCount() {
        // An empty list still counts one row, so the placeholder is shown in place of nothing.
        return Utils.isEmptyList(mValues)?1:mValues.size();
    }

    @Override
    public int getChildItemViewType(int position) {
        // While empty, the only row is the placeholder; otherwise every row is a post.
        return Utils.isEmptyList(mValues)?EMPTY_TYPE:0;
    }

    @Override
    public CircleContent.CircleContentItem getItem(int position) {
        // Returns null while the list is empty, so callers must handle the placeholder state.
        return Utils.isEmptyList(mValues)?null:mValues.get(position);
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor from the inflated
     * fragment_new_circle_item layout.
     */
    public class NewCircleViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.rl_img_bg)
        RelativeLayout rlImgBg;
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.icon_v)
        ImageView iconV;
        @Bind(R.id.tv_nickname)
        TextView tvNickNname;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_zd)
        TextView ivZd;
        @Bind(R.id.iv_jh)
        TextView ivJh;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.ll_comment)
        LinearLayout llComment;
        @Bind(R.id.tv_label)
        TextView tvLabel;
        @Bind(R.id.tv_zan_comment_read)
        TextView tvZanCommentRead;

        /**
         * Set on every bind, so the click listeners read the item currently shown rather than an
         * earlier one.
         */
        public CircleContent.CircleContentItem mItem;

        public NewCircleViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Empty input leaves the list and the display untouched. Otherwise the items are appended
     * after the existing ones and every row is redrawn, which also replaces the placeholder once
     * the first data arrives.
     */
    public void addData(List<CircleContent.CircleContentItem> result) {
        if (Utils.isEmptyList(result)) {
            return;
        }
        mValues.addAll(result);
        this.notifyDataSetChanged();
    }

    /**
     * Skips the redraw when the list is already empty. Otherwise it drops all posts, and the
     * redraw brings back the placeholder row.
     */
    public void clearData() {
        if (Utils.isEmptyList(mValues)) {
            return;
        }
        mValues.clear();
        this.notifyDataSetChanged();
    }
}
