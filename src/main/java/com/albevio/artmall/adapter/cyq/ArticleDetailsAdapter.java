/*
 * Feeds a RecyclerView detail page for one article. Row 0 is the article body: author header,
 * title, WebView content and date. Row 1 is a strip of up to six liker avatars, present only when
 * the article has praises. The remaining rows are comments from the inherited commentVos list.
 * getBasicItemCount, getCommentPosition and getChildItemViewType all derive this layout from
 * mArticleVo.praises and commentVos, so they agree only while those lists stay unchanged between
 * counting and binding. Until setArticle supplies an article, getBasicItemCount reports no rows.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.cyq.PriseListActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.entities.cyp.ArticleVo;
import com.albevio.artmall.listener.ItemClickListener;
import com.albevio.artmall.util.Utils;

public class ArticleDetailsAdapter extends DetailsAdapter<Object, RecyclerView.ViewHolder> {


    /**
     * The ordinals 0, 1 and 2 are the view-type ids that getChildItemViewType returns and
     * onCreateItemViewHolder matches, so reordering the constants changes which layout each id
     * inflates.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_ARTICLE_CONTENT, ITEM_TYPE_ZANLIST, ITEM_TYPE_COMMENT
    }

    private ArticleVo mArticleVo;
    private ItemClickListener itemClickListener;
    /**
     * Public handle to the WebView of the most recently bound content row; each bind of row 0
     * reassigns it.
     */
    public WebView mWebView;

    public ArticleDetailsAdapter(Context mContext) {
        this.context = mContext;
        // context and btnAnim are inherited fields, assigned here from the constructor argument.
        btnAnim = AnimationUtils.loadAnimation(mContext, R.anim.btn_anim);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Each view-type id maps to one layout; any id other than the three ordinals leaves
        // viewHolder null.
        if (viewType == ITEM_TYPE.ITEM_TYPE_ARTICLE_CONTENT.ordinal()) {
            viewHolder = new ContextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_webview_layout, parent, false), context);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_ZANLIST.ordinal()) {
            viewHolder = new LikeListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pandao_zan_list_layout, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_COMMENT.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pandao_comment_list_item, parent, false);
            // The whole comment row is clickable. The handler unboxes the view's tag as an Integer
            // for onItemClick, so a comment row must carry an Integer tag before it is clicked,
            // and clicks do nothing while no listener is set.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick((Integer) v.getTag());
                    }
                }
            });
            viewHolder = new CommentViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindItemData(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ContextViewHolder) {
            ContextViewHolder holder = (ContextViewHolder) viewHolder;
            holder.btnChat.setVisibility(View.GONE);
            holder.tvNickName.setText(mArticleVo.nickName);
            // The level and role badges are updated only when the article belongs to a circle with
            // a non-empty id; otherwise tvLevel and tvIdentity keep whatever the holder last
            // showed.
            if (mArticleVo.circle != null && !TextUtils.isEmpty(mArticleVo.circle.id)) {
                // Looks up a mipmap by a name built from the level, so level "3" gives lv_3.
                // getIdentifier returns 0 when no such resource exists, and the check below then
                // leaves the image unchanged.
                int level = context.getResources().getIdentifier(String.format("lv_%s", mArticleVo.level), "mipmap", "com.albevio.artmall");
                if (level > 0) {
                    holder.tvLevel.setImageResource(level);
                }
                // identity "2" and "3" each select their own badge background and label; any other
                // value hides the badge.
                if ("2".equals(mArticleVo.identity)) {
                    ((ContextViewHolder) holder).tvIdentity.setBackgroundResource(R.drawable.icon_quanzhu);
                    ((ContextViewHolder) holder).tvIdentity.setText("圈主");
                    ((ContextViewHolder) holder).tvIdentity.setVisibility(View.VISIBLE);
                } else if ("3".equals(mArticleVo.identity)) {
                    ((ContextViewHolder) holder).tvIdentity.setBackgroundResource(R.drawable.icon_xiaoquanzhu);
                    ((ContextViewHolder) holder).tvIdentity.setText("小圈主");
                    ((ContextViewHolder) holder).tvIdentity.setVisibility(View.VISIBLE);

                } else {
                    ((ContextViewHolder) holder).tvIdentity.setVisibility(View.GONE);

                }
            }

            holder.tvNickName.setText(mArticleVo.nickName);
            // The avatar URL comes from Utils.getShareUrl with the "@120w_1l_90q" suffix, and the
            // default head image shows while loading and on failure.
            Glide.with(context)
                    .load(Utils.getShareUrl(mArticleVo.avatar, "@120w_1l_90q"))
                    .crossFade()
                    .placeholder(R.drawable.default_head_mine)
                    .error(R.drawable.default_head_mine)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(((ContextViewHolder) holder).ivHead);

            ((ContextViewHolder) holder).iconV.setVisibility(View.GONE);
            // The V icon is first reset to GONE, so a recycled holder shows it only when
            // isPavilion is "1".
            if ("1".equals(mArticleVo.isPavilion)) {
                ((ContextViewHolder) holder).iconV.setVisibility(View.VISIBLE);
            }

            ((ContextViewHolder) holder).ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mArticleVo at click time, so it opens the profile for whichever
                    // article is current when the avatar is tapped.
                    PersonCenterActivity.toMineActivity(context, mArticleVo.userId);
                }
            });

            holder.tvTitle.setText(mArticleVo.title);
            mWebView = holder.webView;
            // A non-empty href is loaded as a URL under App.MUSEUM_URL. Otherwise the inline html
            // string is rendered with a null base URL, so relative links inside it have nothing to
            // resolve against.
            if (!TextUtils.isEmpty(mArticleVo.href)) {
                holder.webView.loadUrl(App.MUSEUM_URL + mArticleVo.href);
            } else {
                holder.webView.loadDataWithBaseURL(null, mArticleVo.html, "text/html", "utf-8", null);
            }
            holder.tvTime.setText(mArticleVo.date);
        } else if (viewHolder instanceof LikeListViewHolder) {
            ((LikeListViewHolder) viewHolder).tvLike.setText(mArticleVo.praiseCount);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_praise);
            // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set
            // to the intrinsic size first; without them the praise icon above the count would not
            // show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ((LikeListViewHolder) viewHolder).tvLike.setCompoundDrawables(null, drawable, null, null);
            ((LikeListViewHolder) viewHolder).rvZanList.removeAllViews();
            // Holders are reused, so the avatar container is emptied before refilling. At most six
            // likers are shown: ten praises yield six avatars, two praises yield two.
            for (int i = 0; i < mArticleVo.praises.size() && i < 6; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_praise_image_item, null);
                ImageView ivPraise = (ImageView) view.findViewById(R.id.iv_praise_img);
                ImageView icon_v = (ImageView) view.findViewById(R.id.icon_v);

                Glide.with(context)
                        .load(Utils.getShareUrl(mArticleVo.praises.get(i).avatar, "@120w_1l_90q"))
                        .placeholder(R.drawable.default_head_mine)
                        .error(R.drawable.default_head_mine)
                        .crossFade()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPraise);

                // Both branches set the icon explicitly, because each inflated avatar view must
                // reflect its own liker's isPavilion flag.
                if ("1".equals(mArticleVo.praises.get(i).isPavilion)) {
                    icon_v.setVisibility(View.VISIBLE);
                } else {
                    icon_v.setVisibility(View.GONE);
                }

                ((LikeListViewHolder) viewHolder).rvZanList.addView(view);
            }

            // Tapping the like strip opens PriseListActivity with the article id and type, an
            // empty source and a fixed title as extras.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PriseListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("objectId", mArticleVo.id);
                    bundle.putString("type", mArticleVo.type);
                    bundle.putString("source", "");
                    bundle.putString("title", "TA们也赞了");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Returns the index of the first comment row: 1 when there are no praises, and 2 when the like
     * strip occupies row 1.
     */
    @Override
    public int getCommentPosition() {
        int position = 0;
        position = !Utils.isEmptyList(mArticleVo.praises) ? position + 1 : position;

        return position + 1;
    }

    @Override
    public int getChildItemViewType(int position) {
        int type = 0;
        // Example with praises and 5 comments: row 0 is content, row 1 is the like strip, and rows
        // 2 to 6 are comments (getCommentPosition 2 plus 5 gives the bound 7). Any later position
        // gets Integer.MAX_VALUE - 1. With no comments, the bound still counts one comment-type
        // row.
        if (mArticleVo != null && position == 0) {
            type = ITEM_TYPE.ITEM_TYPE_ARTICLE_CONTENT.ordinal();
        } else if (!Utils.isEmptyList(mArticleVo.praises) && position == 1) {
            type = ITEM_TYPE.ITEM_TYPE_ZANLIST.ordinal();
        } else if (position < (getCommentPosition() + (Utils.isEmptyList(commentVos) ? 1 : commentVos.size()))) {
            type = ITEM_TYPE.ITEM_TYPE_COMMENT.ordinal();
        } else {
            type = Integer.MAX_VALUE - 1;
        }

        return type;
    }

    @Override
    public int getBasicItemCount() {
        // Counts the content row, the like strip when praises exist, and one row per comment, or a
        // single row when commentVos is empty. Praises plus 5 comments give 7; no praises and no
        // comments give 2.
        int count = 0;
        if (mArticleVo == null) {
            count = 0;
        } else {
            count++;
            count = !Utils.isEmptyList(mArticleVo.praises) ? count + 1 : count;
            count += (Utils.isEmptyList(commentVos) ? 1 : commentVos.size());
        }
        return count;
    }

    public void setItemClickListener(ItemClickListener listener) {
        // A null listener is ignored, so this method cannot clear an existing listener.
        if (listener != null) this.itemClickListener = listener;
    }

    public void setArticle(ArticleVo article) {
        // A null article is ignored and the current one stays. Otherwise the inherited title is
        // set and the whole list is rebound.
        if (article != null) {
            this.mArticleVo = article;
            this.title = "盘道";
            notifyDataSetChanged();
        }
    }

    public ArticleVo getArticleVo() {
        return mArticleVo;
    }

    private void isAttention(TextView btnAttention) {
        // attentionStatus "0" shows the attention label with the add icon. Any other value shows
        // the followed label and icon and makes the button non-clickable; nothing here sets it
        // clickable again.
        if ("0".equals(mArticleVo.attentionStatus)) {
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

}
