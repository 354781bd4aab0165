/*
 * Shows one commodity's detail page as a RecyclerView list. Row 0 holds the content: an image
 * pager, author, title and description. Next comes one row per orderly entry, then one like-list
 * row when praises is non-empty, then one row per comment, or a single placeholder row when
 * commentVos is empty. getBasicItemCount, getChildItemViewType and getCommentPosition each rebuild
 * this same layout from commodityVo, so they must change together. Nothing is shown until
 * setCommodityVo supplies data, which also refreshes every row.
 */
package com.albevio.artmall.adapter.cyq;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.albevio.artmall.R;
import com.albevio.artmall.activity.PictureActivity;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.cyq.DetailsActivity;
import com.albevio.artmall.activity.cyq.PriseListActivity;
import com.albevio.artmall.activity.mine.privatehall.OrderlyActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.adapter.base.BaseImageAdapter;
import com.albevio.artmall.emoji.InputHelper;
import com.albevio.artmall.entities.cyp.CommodityVo;
import com.albevio.artmall.listener.ItemClickListener;
import com.albevio.artmall.util.Utils;

/**
 * Relies on fields inherited from DetailsAdapter (context, btnAnim, title, commentVos), which the
 * methods here read and fill in.
 */
public class CommodityDetailsAdapter extends DetailsAdapter<Object, RecyclerView.ViewHolder> {
    /**
     * Null until setCommodityVo gets a non-null value, and getBasicItemCount returns 0 while it is
     * null, so no binding happens before then.
     */
    private CommodityVo commodityVo;
    /**
     * Receives the position stored in a comment row's tag when that row is tapped.
     */
    private ItemClickListener itemClickListener;
    /**
     * Passed to each content holder so that touching the image pager can switch pull-to-refresh
     * off.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The ordinals serve as the view-type ints: CONTENT 0, ORDERLY 1, ZANLIST 2, COMMENT 3.
     * Reordering the constants changes the numbers both mapping methods depend on.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_ORDERLY,
        ITEM_TYPE_ZANLIST,
        ITEM_TYPE_COMMENT
    }

    /**
     * Loads the shared button animation and sets the inherited page title to 藏品 (collection).
     */
    public CommodityDetailsAdapter(Context context, SwipeRefreshLayout swipeRefreshLayout) {
        this.context = context;
        this.mSwipeRefreshLayout = swipeRefreshLayout;
        btnAnim = AnimationUtils.loadAnimation(context, R.anim.btn_anim);
        this.title = "藏品";
    }

    /**
     * Turns a view-type int back into a holder. Any type other than the four ordinals, such as
     * Integer.MAX_VALUE - 1 from getChildItemViewType, falls through and returns null.
     */
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            vh = new CommodityViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.commodity_info_layout, parent, false), mSwipeRefreshLayout);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_ORDERLY.ordinal()) {
            vh = new OrderlyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.orderly_list_item, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_ZANLIST.ordinal()) {
            vh = new LikeListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pandao_zan_list_layout, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_COMMENT.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pandao_comment_list_item, parent, false);
            // The listener is attached once, when the view is created, and reads the position from
            // the view's tag at click time. A recycled view therefore reports whatever tag it was
            // last given.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick((Integer) v.getTag());
                    }
                }
            });
            vh = new CommentViewHolder(view);
        }
        return vh;
    }

    /**
     * Binds by holder class rather than by position. Each branch then converts the adapter
     * position back into an index for its own section.
     */
    public void onBindItemData(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommodityViewHolder) {
            final CommodityViewHolder commodityViewHolder = (CommodityViewHolder) holder;
            // A new pager adapter is built on each bind. The cast requires context to be a
            // CommodityDetailsActivity, otherwise a ClassCastException is thrown.
            CommodityImagePagerAdapter bannerPagerAdapter = new CommodityImagePagerAdapter((CommodityDetailsActivity)context,commodityVo);
            commodityViewHolder.mViewPager.setAdapter(bannerPagerAdapter);
            // The counter starts on the first picture, so five pictures show "1/5".
            commodityViewHolder.tvImageNum.setText(String.format("1/%s",commodityVo.pictureSet.size()));
            commodityViewHolder.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The page position is zero-based, hence the +1: selecting page index 2 of 5
                    // shows "3/5".
                    commodityViewHolder.tvImageNum.setText(String.format("%s/%s",position+1,commodityVo.pictureSet.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            commodityViewHolder.tvNickName.setText(commodityVo.nickName);
            Glide.with(context)
                    .load(Utils.getShareUrl(commodityVo.avatar,"@120w_1l_90q"))
                    .placeholder(R.drawable.default_head_mine)  //占位
                    .error(R.drawable.default_head_mine)        //错误
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(commodityViewHolder.ivHead);

            commodityViewHolder.tvTime.setText(commodityVo.time);
            commodityViewHolder.tvCommodityTitle.setText(commodityVo.commodityName);
            commodityViewHolder.tvCommodityInfo.setText(commodityVo.content);

            // The badge is hidden first and shown only when isPavilion is "1", so a reused view
            // never keeps an earlier VISIBLE state.
            commodityViewHolder.iconV.setVisibility(View.GONE);
            if("1".equals(commodityVo.isPavilion)){
                commodityViewHolder.iconV.setVisibility(View.VISIBLE);
            }

            commodityViewHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonCenterActivity.toMineActivity(context,commodityVo.userId);
                }
            });

            // The level badge and identity tag are only updated when the commodity belongs to a
            // circle with a non-empty id. Otherwise these views keep whatever state they already
            // had.
            if(commodityVo.circle!=null && !TextUtils.isEmpty(commodityVo.circle.id)){
                // Looks up a mipmap by name, for example level "3" gives lv_3. getIdentifier
                // returns 0 when no such resource exists, and the id>0 check then leaves the image
                // unchanged.
                int id = context.getResources().getIdentifier(String.format("lv_%s",commodityVo.level),"mipmap","com.albevio.artmall");
                if(id>0){
                    commodityViewHolder.tvLevel.setImageResource(id);
                }

                // Identity "2" shows the 圈主 (circle owner) tag and "3" shows 小圈主 (deputy owner).
                // Any other value hides the tag.
                if("2".equals(commodityVo.identity)){
                    commodityViewHolder.tvIdentity.setBackgroundResource(R.drawable.icon_quanzhu);
                    commodityViewHolder.tvIdentity.setText("圈主");
                    commodityViewHolder.tvIdentity.setVisibility(View.VISIBLE);
                } else if("3".equals(commodityVo.identity)){
                    commodityViewHolder.tvIdentity.setBackgroundResource(R.drawable.icon_xiaoquanzhu);
                    commodityViewHolder.tvIdentity.setText("小圈主");
                    commodityViewHolder.tvIdentity.setVisibility(View.VISIBLE);
                } else {
                    commodityViewHolder.tvIdentity.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof OrderlyViewHolder) {

            final OrderlyViewHolder orderlyView = (OrderlyViewHolder) holder;
            // Orderly rows start right after the content row, so adapter position 1 maps to
            // orderly index 0.
            int orderlyPosition = position - 1;
            // The header, look-more link and both divider lines are reset on every bind. The two
            // checks below then set them only for the first and last entries.
            orderlyView.llOrderlyHead.setVisibility(View.GONE);
            orderlyView.llLookMore.setVisibility(View.GONE);
            orderlyView.hLine.setVisibility(View.VISIBLE);
            orderlyView.vLine.setVisibility(View.VISIBLE);

            // The first entry shows the section header and has no vertical line above it.
            if (orderlyPosition == 0) {
                orderlyView.vLine.setVisibility(View.GONE);
                orderlyView.llOrderlyHead.setVisibility(View.VISIBLE);
            }
            // The last entry drops its horizontal divider and shows the look-more link. With a
            // single entry, both this and the first-entry case apply.
            if (orderlyPosition == (commodityVo.orderly.size() - 1)) {
                orderlyView.hLine.setVisibility(View.GONE);
                orderlyView.llLookMore.setVisibility(View.VISIBLE);
            }

            orderlyView.tvContent.setText(commodityVo.orderly.get(orderlyPosition).getContent());
            // A fresh image adapter and horizontal layout manager are created on each bind. Nested
            // scrolling is turned off so the image strip does not join the outer list's nested
            // scrolling.
            final BaseImageAdapter imageAdapter = new BaseImageAdapter(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            orderlyView.rvOrderlyImage.setLayoutManager(linearLayoutManager);
            orderlyView.rvOrderlyImage.setNestedScrollingEnabled(false);
            orderlyView.rvOrderlyImage.setAdapter(imageAdapter);
            imageAdapter.setmData(commodityVo.orderly.get(orderlyPosition).getImages());

            Glide.with(context)
                    .load(Utils.getShareUrl(commodityVo.orderly.get(orderlyPosition).getAvatar(),"@120w_1l_90q"))
                    .placeholder(R.drawable.default_head_mine)  //占位
                    .error(R.drawable.default_head_mine)        //错误
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(orderlyView.ivHead);
            orderlyView.tvName.setText(commodityVo.orderly.get(orderlyPosition).getUserName());
            // Replaces the plain text set above with the content as rendered by
            // InputHelper.displayEmoji.
            orderlyView.tvContent.setText(InputHelper.displayEmoji(context,
                    commodityVo.orderly.get(orderlyPosition).getContent()));
            orderlyView.tvTime.setText(commodityVo.orderly
                    .get(orderlyPosition).getDate());
            // The inner position is the tapped image's index within this entry's strip, not the
            // adapter position. It is passed as the starting index together with the entry's full
            // image list.
            imageAdapter.setmOnItemClickListener(new BaseImageAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, PictureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imgurls", commodityVo.orderly.get(orderlyPosition).getImages());
                    bundle.putInt("index", position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Made visible first and then hidden when the image list is null or empty, so recycled
            // rows don't keep an old state.
            orderlyView.rvOrderlyImage.setVisibility(View.VISIBLE);
            if(Utils.isEmptyList(commodityVo.orderly.get(orderlyPosition).getImages())){
                orderlyView.rvOrderlyImage.setVisibility(View.GONE);
            }

            // Opens OrderlyActivity through DetailsActivity.toActivity, which requires context to
            // be a DetailsActivity. Note that the user id is sent under the key COMMODITY_NUM.
            orderlyView.llLookMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", commodityVo.source);
                    bundle.putString("COMMODITY_ID", commodityVo.commodityId);
                    bundle.putString("COMMODITY_NUM",commodityVo.userId);
                    ((DetailsActivity)context).toActivity(OrderlyActivity.class,bundle);
                }
            });
        } else if (holder instanceof LikeListViewHolder) {
            int index = position - (Utils.isEmptyList(commodityVo.orderly) ? 0 : commodityVo.orderly.size()) - 1;
            ((LikeListViewHolder) holder).tvLike.setText(commodityVo.attentionCount);
            ((LikeListViewHolder) holder).rvZanList.removeAllViews();
            // The container is cleared before adding children so rebinding does not stack avatars,
            // and at most six avatars are shown even when praises is longer.
            for (int i = 0; i < commodityVo.praises.size() &&i<6; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_praise_image_item, null);
                ImageView ivPraise = (ImageView) view.findViewById(R.id.iv_praise_img);
                ImageView iconV = (ImageView)view.findViewById(R.id.icon_v);
                Glide.with(context)
                        .load(Utils.getShareUrl(commodityVo.praises.get(i).avatar,"@120w_1l_90q"))
                        .placeholder(R.drawable.default_head_mine) //占位
                        .error(R.drawable.default_head_mine)        //错误
                        .crossFade()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivPraise);
                
                //标V建
                if("1".equals(commodityVo.praises.get(i).isPavilion)){
                    iconV.setVisibility(View.VISIBLE);
                } else {
                    iconV.setVisibility(View.GONE);
                }

                ((LikeListViewHolder) holder).rvZanList.addView(view);
            }
            // Tapping anywhere on the row opens the full praise list for this commodity's ucsid,
            // with type "2" and the source passed through.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PriseListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("objectId", commodityVo.ucsid);
                    bundle.putString("type", "2");
                    bundle.putString("source", commodityVo.source);
                    bundle.putString("title","TA们也喜欢了");
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
        }
    }

    /**
     * Gives the adapter index of the first comment row. For example, 3 orderly entries plus a
     * non-empty praises list gives 3 + 1 + 1 = 5. It reads commodityVo without a null check, so it
     * must be called only after setCommodityVo.
     */
    @Override
    public int getCommentPosition() {
        return (Utils.isEmptyList(commodityVo.orderly) ? 0 : commodityVo.orderly.size())             // 秩序
                + (Utils.isEmptyList(commodityVo.praises) ? 0 : 1)        // 点赞
                + 1;                                                         // 评论布局
    }

    /**
     * Ranges are checked in order. For example, with 2 orderly entries, non-empty praises and 3
     * comments: position 0 is content, 1–2 orderly, 3 like-list, 4–6 comment, and 7 or more the
     * fallback type. When orderly is empty, the ORDERLY check can never match for positions 1 and
     * up.
     */
    public int getChildItemViewType(int position) {
        int type = 0;
        if (commodityVo != null && position == 0) {
            type = ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
        } else {
            if (position < (Utils.isEmptyList(commodityVo.orderly) ? 0 : commodityVo.orderly.size()) + 1) {
                type = ITEM_TYPE.ITEM_TYPE_ORDERLY.ordinal();
            } else if (!Utils.isEmptyList(commodityVo.praises) && position == (Utils.isEmptyList(commodityVo.orderly) ? 0 : commodityVo.orderly.size()) + 1) {
                type = ITEM_TYPE.ITEM_TYPE_ZANLIST.ordinal();
            } else if (position < (Utils.isEmptyList(commodityVo.orderly) ? 0 : commodityVo.orderly.size()) + 1 + (Utils.isEmptyList(commodityVo.praises) ? 0 : 1) + (Utils.isEmptyList(commentVos) ? 1 : commentVos.size())) {
                type = ITEM_TYPE.ITEM_TYPE_COMMENT.ordinal();
            } else {
                // Positions past the computed layout get a type that onCreateItemViewHolder does
                // not map.
                type = Integer.MAX_VALUE - 1;
            }
        }
        return type;
    }

    /**
     * Counts the same layout that getChildItemViewType assigns. Using the earlier example, 1 + 2 +
     * 1 + 3 = 7 rows. With no comments it is 1 + 2 + 1 + 1 = 5, since the placeholder still takes
     * one row.
     */
    @Override
    public int getBasicItemCount() {
        int count = 0;
        if (commodityVo == null) {
            return 0;
        }
        count++;                                                                      // 藏品内容布局
        count = Utils.isEmptyList(commodityVo.orderly) ? count : count + commodityVo.orderly.size();              // 秩序
        count = Utils.isEmptyList(commodityVo.praises) ? count : count + 1;            // 点赞
        count = Utils.isEmptyList(commentVos) ? count + 1 : count + commentVos.size(); // 评论占位以及评论布局

        return count;
    }

    /**
     * A null argument is ignored, so this method can never return the adapter to the empty state.
     * A non-null value redraws every row.
     */
    public void setCommodityVo(CommodityVo commodityVo) {
        if (commodityVo != null) {
            this.commodityVo = commodityVo;
            notifyDataSetChanged();
        }
    }

    public CommodityVo getCommodityVo() {
        return commodityVo;
    }

    /**
     * A null argument is ignored, so once set the listener cannot be cleared through this method.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
    }
    
    private void isAttention(TextView btnAttention) {
        Drawable icon_add;
        if ("0".equals(commodityVo.attentionStatus)) {
            btnAttention.setText(context.getString(R.string.str_attention));
            icon_add = context.getResources().getDrawable(R.mipmap.icon_add);
            icon_add.setBounds(0,0,icon_add.getIntrinsicWidth(),icon_add.getIntrinsicHeight());
            btnAttention.setCompoundDrawables(icon_add,null,null,null);
        } else {
            btnAttention.setText(context.getString(R.string.str_yi_attention));
            icon_add = context.getResources().getDrawable(R.mipmap.icon_yi_attention);
            icon_add.setBounds(0,0,icon_add.getIntrinsicWidth(),icon_add.getIntrinsicHeight());
            btnAttention.setCompoundDrawables(icon_add,null,null,null);
            btnAttention.setClickable(false);
        }
        
    }
    

}
