/*
 * Builds the detail page of one 盘道 post as a RecyclerView list: a head row with author, content
 * and follow button, one row per picture, an optional row of liker avatars, then comment rows.
 * setPanDaoVo stores the post and triggers a full rebind. getBasicItemCount, getChildItemViewType
 * and getCommentPosition all derive row positions from the same picture, praise and comment
 * counts, so they must change together. onCreateItemViewHolder picks a layout and holder for each
 * view type, and onBindItemData fills the head, image and like rows from the stored post. Follow
 * taps flip the post's attentionStatus in place and pass the post to authorityStateCallBack.
 */
package com.albevio.artmall.adapter.cyq;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.PictureActivity;
import com.albevio.artmall.activity.cyq.DetailsActivity;
import com.albevio.artmall.activity.cyq.PriseListActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.emoji.InputHelper;
import com.albevio.artmall.entities.cyp.PanDaoVo;
import com.albevio.artmall.listener.ItemClickListener;
import com.albevio.artmall.util.TDevice;
import com.albevio.artmall.util.Utils;

/**
 * 盘道详情适配器
 */
public class PanDaoDetailsAdapter extends DetailsAdapter<Object, RecyclerView.ViewHolder> {
    /**
     * The post shown by every row. It is null until setPanDaoVo receives a non-null value, and the
     * row count stays 0 while it is null.
     */
    private PanDaoVo panDaoVo;
    /**
     * Receives clicks on comment rows and is set only through setItemClickListener.
     */
    private ItemClickListener itemClickListener;

    /**
     * Sets the inherited context, button animation and page title. The context is later cast to
     * DetailsActivity for toasts, so it must be that activity.
     */
    public PanDaoDetailsAdapter(Context context) {
        this.context = context;
        btnAnim = AnimationUtils.loadAnimation(context, R.anim.btn_anim);
        title = "盘道";
    }

    /**
     * A null post is ignored, so the previous content stays on screen; any non-null post replaces
     * it and rebinds all rows.
     */
    public void setPanDaoVo(PanDaoVo panDaoVo) {
        if (panDaoVo != null) {
            this.panDaoVo = panDaoVo;
            notifyDataSetChanged();
        }
    }

    public PanDaoVo getPanDaoVo() {
        return panDaoVo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than head, image or like list falls through to a comment row,
        // including the Integer.MAX_VALUE - 1 fallback from getChildItemViewType.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()) { // 头部
            holder = new PanDaoHeadViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pandao_content_layout, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal()) {// 图片
            holder = new PanDaoImageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_imageview, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_ZANLIST.ordinal()) {// 点赞用户头像
            holder = new LikeListViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pandao_zan_list_layout, parent, false));
        } else { // 评论列表
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pandao_comment_list_item, parent, false);
            // The listener is attached once per created view, so recycled comment rows keep it. It
            // reads the row position from the view's tag, which must hold an Integer by the time
            // of a click.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick((Integer) v.getTag());
                    }
                }
            });
            holder = new CommentViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindItemData(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PanDaoHeadViewHolder) {
            final PanDaoHeadViewHolder headViewHolder = (PanDaoHeadViewHolder) holder;
            // 处理盘道内容
            if (!TextUtils.isEmpty(panDaoVo.content)) {
                // Content is only switched to visible when it is non-empty; empty content leaves
                // the view as the layout defines it.
                headViewHolder.tvContent.setVisibility(View.VISIBLE);
                headViewHolder.tvContent.setText(InputHelper.displayEmoji(context, panDaoVo.content));
            }
            // 用户头像
            Glide.with(context).load(Utils.getShareUrl(panDaoVo.avatar, "@120w_1l_90q"))
                    .placeholder(R.drawable.default_head_mine)
                    .error(R.drawable.default_head_mine)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                            headViewHolder.ivHead.setImageDrawable(resource);
                        }
                    });
            headViewHolder.tvNickName.setText(panDaoVo.nickName);
            headViewHolder.tvTime.setText(panDaoVo.time);
            // Reset to hidden first because a recycled head holder may still show the badge from
            // an earlier bind; only isPavilion "1" shows it.
            headViewHolder.iconV.setVisibility(View.GONE);
            if ("1".equals(panDaoVo.isPavilion)) {
                headViewHolder.iconV.setVisibility(View.VISIBLE);
            }
            headViewHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonCenterActivity.toMineActivity(context, panDaoVo.userId);
                }
            });
            headViewHolder.btnAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 无网络
                    if (TDevice.getNetworkType() == 0) {
                        ((DetailsActivity) context).showShortToast("请检查您的网络");
                        return;
                    }
                    // Flips attentionStatus between "0" and "1"; any value other than "0",
                    // including null, becomes "0". The button is then redrawn, attention()
                    // receives the new status, and the changed post goes to
                    // authorityStateCallBack.
                    if ("0".equals(panDaoVo.attentionStatus)) {
                        panDaoVo.attentionStatus = "1";
                    } else {
                        panDaoVo.attentionStatus = "0";
                    }
                    isAttention(headViewHolder.btnAttention);
                    attention(panDaoVo.userId, panDaoVo.attentionStatus);
                    authorityStateCallBack.setAuthorityState(panDaoVo);
                    ((DetailsActivity) context).showShortToast("已关注");
                }
            });
            // Called after setOnClickListener because Android's setOnClickListener makes the view
            // clickable again; in this order a followed button ends up unclickable through
            // isAttention.
            isAttention(headViewHolder.btnAttention);
            // 等级和身份
            if (panDaoVo.circle != null && !TextUtils.isEmpty(panDaoVo.circle.id)) {
                // 等级
                int drawableId = context.getResources().getIdentifier(String.format("lv_%s", panDaoVo.level),
                        "mipmap", "com.albevio.artmall");
                // getIdentifier returns 0 when no mipmap named lv_<level> exists, for example
                // level "3" looks up lv_3; in that case the level image is left as it was.
                if (drawableId > 0) {
                    headViewHolder.tvLevel.setImageResource(drawableId);
                }
                // 身份
                if ("2".equals(panDaoVo.identity)) {
                    // Identity "2" shows the 圈主 badge, "3" shows the 小圈主 badge, and anything else
                    // hides it. All of this runs only when the post has a circle with a non-empty
                    // id.
                    headViewHolder.tvIdentity.setBackgroundResource(R.drawable.icon_quanzhu);
                    headViewHolder.tvIdentity.setText("圈主");
                    headViewHolder.tvIdentity.setVisibility(View.VISIBLE);
                } else if ("3".equals(panDaoVo.identity)) {
                    headViewHolder.tvIdentity.setBackgroundResource(R.drawable.icon_xiaoquanzhu);
                    headViewHolder.tvIdentity.setText("小圈主");
                    headViewHolder.tvIdentity.setVisibility(View.VISIBLE);
                } else {
                    headViewHolder.tvIdentity.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof PanDaoImageViewHolder) {
            final PanDaoImageViewHolder imageViewHolder = (PanDaoImageViewHolder) holder;
            // Position 0 is the head, so picture i sits at position i + 1; position 2 reads
            // pictureSet index 1.
            final String url = Utils.getShareUrl(panDaoVo.pictureSet.get(position - 1).getUrl(), "@500w_1l_90q");
            // A row rebound before its picture arrives drops the earlier picture.
            imageViewHolder.ivImage.setTag(R.id.myImageView, url);
            Glide.with(context).load(url)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Compared by reference with the url object this bind stored in the
                            // tag.
                            if (imageViewHolder.ivImage.getTag(R.id.myImageView) != url) {
                                return;
                            }
                            // Width over height of the loaded image, so 800×400 gives 2.0. It is
                            // passed to setRatio before the drawable is set.
                            float ratio = Float.valueOf(resource.getIntrinsicWidth()) / Float.valueOf(resource.getIntrinsicHeight());
                            imageViewHolder.ivImage.setRatio(ratio);
                            imageViewHolder.ivImage.setImageDrawable(resource);
                        }
                    });
            imageViewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens PictureActivity with the whole picture list and the tapped index,
                    // position - 1.
                    Intent intent = new Intent(context, PictureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imgurls", panDaoVo.pictureSet);
                    bundle.putInt("index", position - 1);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof LikeListViewHolder) {
            final LikeListViewHolder zanListViewHolder = (LikeListViewHolder) holder;
            // Offset of this row after the head and the pictures. With 3 pictures the like row is
            // at position 4 and pos is 0; the value is stored as the tag of tvLike.
            int pos = position - ((Utils.isEmptyList(panDaoVo.pictureSet) ? 0 : panDaoVo.pictureSet.size()))
                    - 1;
            final Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_praise);
            // setCompoundDrawables uses the drawable's bounds as they are, so the intrinsic size
            // is set first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ((LikeListViewHolder) holder).tvLike.setCompoundDrawables(null, drawable, null, null);
            zanListViewHolder.tvLike.setTag(pos);
            zanListViewHolder.tvLike.setText(panDaoVo.praiseCount);
            // Clears avatars from an earlier bind so they do not pile up on a recycled row.
            zanListViewHolder.rvZanList.removeAllViews();
            for (int i = 0; i < panDaoVo.praises.size(); i++) {
                // At most six avatars are shown; the row click opens the full list.
                if (i >= 6) {
                    break;
                }
                // Inflated without a parent, so the root layout params from the layout file are
                // not applied before addView.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_praise_image_item, null);
                final ImageView ivPraise = (ImageView) view.findViewById(R.id.iv_praise_img);
                final ImageView iconV = (ImageView) view.findViewById(R.id.icon_v);
                Glide.with(context).load(Utils.getShareUrl(panDaoVo.praises.get(i).avatar, "@120w_1l_90q"))
                        .placeholder(R.drawable.default_head_mine)
                        .error(R.drawable.default_head_mine)
                        .crossFade()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource,
                                                        GlideAnimation<? super GlideDrawable> glideAnimation) {
                                ivPraise.setImageDrawable(resource);
                            }
                        });
                if ("1".equals(panDaoVo.praises.get(i).isPavilion)) {
                    iconV.setVisibility(View.VISIBLE);
                } else {
                    iconV.setVisibility(View.GONE);
                }
                zanListViewHolder.rvZanList.addView(view);
            }
            // The whole row opens PriseListActivity for this post's preachId with type "4" and an
            // empty source.
            zanListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PriseListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("objectId", panDaoVo.preachId);
                    bundle.putString("type", "4");
                    bundle.putString("source", "");
                    bundle.putString("title", "TA们也赞了");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getCommentPosition() {
        // Position of the first comment row: head, plus pictures, plus the like row when praises
        // exist. Three pictures and some praises give 5.
        return (Utils.isEmptyList(panDaoVo.pictureSet) ? 0 : panDaoVo.pictureSet.size())
                + (Utils.isEmptyList(panDaoVo.praises) ? 0 : 1)
                + 1;
    }

    @Override
    public int getChildItemViewType(int position) {
        // Positions in order: 0 is the head, 1..n are pictures, n + 1 is the like row if praises
        // exist, then the comments follow. With 3 pictures, praises and 5 comments that is 0 head,
        // 1–3 images, 4 likes and 5–9 comments. An empty comment list still yields one comment
        // row, and positions past the last comment bound return Integer.MAX_VALUE - 1.
        if (panDaoVo != null && position == 0) {
            return ITEM_TYPE.ITEM_TYPE_HEAD.ordinal();
        } else if (position < (Utils.isEmptyList(panDaoVo.pictureSet) ? 0 : panDaoVo.pictureSet.size()) + 1) {
            return ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal();
        } else if (!Utils.isEmptyList(panDaoVo.praises)
                && position == (Utils.isEmptyList(panDaoVo.pictureSet) ? 0 : panDaoVo.pictureSet.size()) + 1) {
            return ITEM_TYPE.ITEM_TYPE_ZANLIST.ordinal();
        } else if (position <= (Utils.isEmptyList(panDaoVo.pictureSet) ? 0 : panDaoVo.pictureSet.size()) + 1
                + (Utils.isEmptyList(panDaoVo.praises)?0:1)
                + (Utils.isEmptyList(commentVos) ? 1 : commentVos.size())) {  // 评论
            return ITEM_TYPE.ITEM_TYPE_COMMENT.ordinal();
        }
        return Integer.MAX_VALUE - 1;
    }

    @Override
    public int getBasicItemCount() {
        // Counts the same rows as getChildItemViewType: 1 head, 1 like row when praises exist, the
        // comments (at least 1) and the pictures. Three pictures, praises and 5 comments give 10.
        return (panDaoVo == null ? 0 : 1 + (Utils.isEmptyList(panDaoVo.praises) ? 0 : 1) +
                (Utils.isEmptyList(commentVos) ? 1 : commentVos.size())
                + (Utils.isEmptyList(panDaoVo.pictureSet)?0: panDaoVo.pictureSet.size()));
    }

    /**
     * A null listener is ignored, so a listener that has been set cannot be cleared this way.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Draws the follow button from attentionStatus. "0" shows the follow text with icon_add; any
     * other value shows the followed text and icon and makes the button unclickable. Nothing here
     * makes the button clickable again; only the listener set during bind does that.
     */
    private void isAttention(TextView btnAttention) {
        if ("0".equals(this.panDaoVo.attentionStatus)) {
            btnAttention.setText(context.getString(R.string.str_attention));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_add);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            btnAttention.setCompoundDrawables(drawable, null, null, null);
        } else {
            btnAttention.setText(context.getString(R.string.str_yi_attention));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_yi_attention);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            btnAttention.setCompoundDrawables(drawable, null, null, null);
            btnAttention.setClickable(false);
        }
    }

    /**
     * View types are these ordinals (HEAD 0, IMAGE 1, ZANLIST 2, COMMENT 3), compared in
     * onCreateItemViewHolder; reordering the constants changes the values.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEAD, ITEM_TYPE_IMAGE, ITEM_TYPE_ZANLIST, ITEM_TYPE_COMMENT
    }
}
