/*
 * Drives a RecyclerView detail screen for one article or post, laid out from mArticleVo and the
 * comment list commentVos. Rows are ordered as the content row (author header, title, WebView
 * body, date, read count), then a like-list row only when praises is non-empty, then the comment
 * rows; if there are no comments, one comment slot is still counted. setArticle must run before
 * any rows exist, since getBasicItemCount returns 0 while mArticleVo is null. The follow button
 * flips attentionStatus, redraws itself through isAttention, calls attention with the new status
 * and hands the article to authorityStateCallBack.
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
import com.albevio.artmall.activity.cyq.DetailsActivity;
import com.albevio.artmall.activity.cyq.PriseListActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.entities.cyp.ArticleVo;
import com.albevio.artmall.listener.ItemClickListener;
import com.albevio.artmall.util.TDevice;
import com.albevio.artmall.util.Utils;

/**
 * @opis 变长子类适配器 继承DetailsAdapter 正文
 *       简单任务实现
 */
public class ArticleDetailsAdapter2 extends
		DetailsAdapter<Object, RecyclerView.ViewHolder> {

	/**
	 * Receives clicks on comment rows with the clicked view's Integer tag; stays null until
	 * setItemClickListener gets a non-null listener.
	 */
	private ItemClickListener itemClickListener;

	/**
	 * Keeps the context for inflating, image loading, toasts and starting activities, and preloads
	 * the button animation once.
	 */
	public ArticleDetailsAdapter2(Context context) {
		this.context = context;
		btnAnim = AnimationUtils.loadAnimation(context,
				R.anim.btn_anim);
	}

	/**
	 * The ordinals serve as the int view types: 0 for content, 1 for the like list, 2 for
	 * comments.
	 */
	public enum ITEM_TYPE {
		// 文章、帖子内容
		ITEM_TYPE_ARTICLE_CONTENT,
		// 赞列表
		ITEM_TYPE_ZANLIST,
		// 评论列表
		ITEM_TYPE_COMMENT,
	}

	/**
	 * Any view type outside the three enum ordinals leaves viewHolder null, and null is what gets
	 * returned.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent,
											 int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		if (viewType == ITEM_TYPE.ITEM_TYPE_ARTICLE_CONTENT.ordinal()) {
			viewHolder = new ContextViewHolder2(LayoutInflater
					.from(parent.getContext()).inflate(
							R.layout.article_webview_layout, parent,false), context);
		} else if (viewType == ITEM_TYPE.ITEM_TYPE_ZANLIST.ordinal()) {
			viewHolder = new LikeListViewHolder(LayoutInflater
					.from(parent.getContext()).inflate(
							R.layout.pandao_zan_list_layout, parent, false));
		} else if (viewType == ITEM_TYPE.ITEM_TYPE_COMMENT.ordinal()) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(
							R.layout.pandao_comment_list_item,
							parent,false);
			// The listener is attached once per created view and reads the tag at click time, so
			// the tag must hold an Integer when the row is clicked.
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
	public void onBindItemData(RecyclerView.ViewHolder holder, int position) {
		// Only content and like-list holders are filled here; a CommentViewHolder matches neither
		// branch.
		if (holder instanceof ContextViewHolder2) {
			final ContextViewHolder2 viewHolder = (ContextViewHolder2) holder;
			viewHolder.tvTime.setVisibility(View.GONE);// 时间
			viewHolder.btnChat.setVisibility(View.GONE);

			viewHolder.tvNickName.setText(mArticleVo.nickName);// 昵称
			// Loads the author avatar through a size-suffixed URL, using the same default head
			// image while loading and on error.
			Glide.with(context)
					.load(Utils.getShareUrl(mArticleVo.avatar,
							"@120w_1l_90q")).crossFade()
					.placeholder(R.drawable.default_head_mine)
					.error(R.drawable.default_head_mine)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(viewHolder.ivHead);// 头像
			viewHolder.iconV.setVisibility(View.GONE);
			if ("1".equals(mArticleVo.isPavilion)) {// 是否是馆
				viewHolder.iconV.setVisibility(View.VISIBLE);
			}
			// Reset to visible first because a recycled holder may still carry GONE from an
			// earlier bind.
			viewHolder.btnAttention.setVisibility(View.VISIBLE);
			//自己隐藏
			if(App.getInstance().getUserId_2().equals(mArticleVo.userId)){
				viewHolder.btnAttention.setVisibility(View.GONE);
			}
			viewHolder.ivHead.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PersonCenterActivity.toMineActivity(context, mArticleVo.userId);

				}
			});

			viewHolder.tvTitle.setText(mArticleVo.title);// 标题
			// Points the public field at the WebView bound most recently, so code holding the
			// adapter can reach the body view.
			mWebView = viewHolder.webView;// copy后 的 binder
			// A non-empty href loads a remote page under App.MUSEUM_URL; otherwise the html string
			// is rendered with a null base URL.
			if (!TextUtils.isEmpty(mArticleVo.href)) {
				String url = App.MUSEUM_URL + mArticleVo.href;
				viewHolder.webView.loadUrl(url);// 正文
			} else {
				viewHolder.webView.loadDataWithBaseURL(null, mArticleVo.html,
						"text/html","utf-8",null);// 正文
			}
			viewHolder.tvDate.setText(mArticleVo.date);// 日期
			viewHolder.tvBrowseCount
					.setText(String.format("阅读 %s", mArticleVo.browseCount));// 阅读量

			// With no network the toast shows and the status is left untouched; otherwise the
			// status flips, the button redraws, and the change is sent and reported.
			viewHolder.btnAttention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 无网络
					if (TDevice.getNetworkType() == 0) {
						((DetailsActivity) context)
								.showShortToast("请检查您的网络");
						return;
					}
					// Example: "0" becomes "1" and the button shows the followed state; any other
					// value, null included, becomes "0".
					if ("0".equals(mArticleVo.attentionStatus)) {
						mArticleVo.attentionStatus = "1";
					} else {
						mArticleVo.attentionStatus = "0";
					}
					isAttention(viewHolder.btnAttention);
					attention(mArticleVo.userId,
							mArticleVo.attentionStatus);
					authorityStateCallBack.setAuthorityState(mArticleVo);
					((DetailsActivity) context).showShortToast("已关注");

				}
			});
			// Draws the current follow state on every bind, before any click.
			isAttention(viewHolder.btnAttention);
		} else if (holder instanceof LikeListViewHolder) {
			LikeListViewHolder likeListViewHolder = (LikeListViewHolder) holder;
			likeListViewHolder.tvLike.setText(mArticleVo.praiseCount);

			// Bounds are set by hand because setCompoundDrawables draws nothing without them.
			Drawable drawable = context.getResources().getDrawable(
					R.mipmap.icon_praise);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			((LikeListViewHolder) holder).tvLike.setCompoundDrawables(null,
					drawable, null, null);

			// Clears avatars from the previous bind so a rebound row does not pile them up.
			likeListViewHolder.rvZanList.removeAllViews();
			// Caps the row at six avatars: with 10 praises, only indexes 0 to 5 are shown.
			for (int i = 0; i < mArticleVo.praises.size() && i < 6; i++) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.layout_praise_image_item, null);
				// 注意 holder.itemView 顶层布局 的宽度和高度用 match_parent 或 wrap_content 吗？

				ImageView ivPraise = (ImageView) view
						.findViewById(R.id.iv_praise_img);
				ImageView iconV = (ImageView) view.findViewById(R.id.icon_v);

				Glide.with(context)
						.load(Utils.getShareUrl(
								mArticleVo.praises.get(i).avatar,
								"@120w_1l_90q")).placeholder(
								R.drawable.default_head_mine).error(
								R.drawable.default_head_mine).crossFade()
						.centerCrop().diskCacheStrategy(
						DiskCacheStrategy.ALL).into(ivPraise);

				if ("1".equals(mArticleVo.praises.get(i).isPavilion)) {
					iconV.setVisibility(View.VISIBLE);
				} else {
					iconV.setVisibility(View.GONE);
				}
				likeListViewHolder.rvZanList.addView(view);
			}
			
			// The whole row opens the praise list for this article's id and type, with an empty
			// source and a fixed title.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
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
	 * Index of the first comment row: 2 when praises has entries, 1 when it is empty.
	 */
	@Override
	public int getCommentPosition() {
		return (!Utils.isEmptyList(mArticleVo.praises) ? 1 : 0) + 1;
	}

	/**
	 * Example with 2 praises and 3 comments: position 0 is content, 1 is the like list, 2 to 4 are
	 * comments. With no comments, one comment slot is still typed.
	 */
	@Override
	public int getChildItemViewType(int position) {
		int type;
		if (mArticleVo != null && position == 0) {
			type = ITEM_TYPE.ITEM_TYPE_ARTICLE_CONTENT.ordinal();
		} else if (!Utils.isEmptyList(mArticleVo.praises) && position == 1) {
			type = ITEM_TYPE.ITEM_TYPE_ZANLIST.ordinal();
		} else {
			if (position < 1 + (!Utils.isEmptyList(mArticleVo.praises) ? 1 : 0)
					+ (!Utils.isEmptyList(commentVos) ? commentVos.size() : 1)) {
				type = ITEM_TYPE.ITEM_TYPE_COMMENT.ordinal();
			} else {
				// Positions past the comment rows get a type outside the enum ordinals.
				type = Integer.MAX_VALUE - 1;
			}
		}
		return type;
	}

	/**
	 * Example: an article with 4 praises and no comments gives 1 + 1 + 1 = 3 rows.
	 */
	@Override
	public int getBasicItemCount() {
		return mArticleVo == null ? 0 : 1
				+ (!Utils.isEmptyList(mArticleVo.praises) ? 1 : 0)
				+ (Utils.isEmptyList(commentVos) ? 1 : commentVos.size());
	}

	/**
	 * A null listener is ignored, so the previous one is kept.
	 */
	public void setItemClickListener(ItemClickListener itemClickListener) {
		if (itemClickListener != null) {
			this.itemClickListener = itemClickListener;
		}
	}

	/**
	 * A null article is ignored. Type "6" sets the title to "帖子" and any other type sets it to
	 * "文章", then every row is rebound.
	 */
	public void setArticle(ArticleVo articleVo) {
		if (articleVo != null) {
			mArticleVo = articleVo;
			if ("6".equals(articleVo.type)) {
				title = "帖子";
			} else {
				title = "文章";
			}
			notifyDataSetChanged();
		}
	}

	public ArticleVo getArticleVo() {
		return mArticleVo;
	}

	/**
	 * 按关注状态设置关注按钮的文字和图标，已关注时按钮不可点击
	 */
	private void isAttention(TextView btnAttention) {
		if ("0".equals(mArticleVo.attentionStatus)) {// 0:未关注,1:已关注
			btnAttention.setText(context.getString(R.string.str_attention));
			Drawable drawable = context.getResources().getDrawable(
					R.mipmap.icon_add);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			btnAttention.setCompoundDrawables(drawable, null, null, null);
		} else {
			btnAttention.setText(context.getString(R.string.str_yi_attention));
			Drawable drawable = context.getResources().getDrawable(
					R.mipmap.icon_yi_attention);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			btnAttention.setCompoundDrawables(drawable, null, null, null);
			btnAttention.setClickable(false);
		}
	}

	/**
	 * Reassigned on each bind of the content row.
	 */
	public WebView mWebView;
	/**
	 * The single article that every row reads from; null until setArticle receives a non-null
	 * value.
	 */
	private ArticleVo mArticleVo;
}
