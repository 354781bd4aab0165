/*
 * Builds rows for a list of YcycVo items. Each row shows a person's avatar, name and collection
 * and fan counts, then one collection item with its cover, name, price, single or double tag and
 * brand logo, plus the follow, like and collect states. getView binds one row at a time. A hidden
 * chat panel in each row slides in on the more button and out on the close button, using two
 * animations loaded once by the constructor.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.ycyc.YcycVo;
import com.albevio.artmall.util.BitmapHelp;

import java.util.List;

/**
 * 衍藏衍传列表
 */
public class YcycAdapter extends BaseAdapter {

	private Context context;
	private List<YcycVo> data;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig displayConfig;
	private Animation mShowAction;
	private Animation mHiddenAction;

	public YcycAdapter(Context context) {
		this.context = context;
		bitmapUtils = BitmapHelp.getBitmapUtilsForHead(context);
		initAnimations();
	}

	public void setData(List<YcycVo> data) {
		// A null argument is ignored and the current rows stay. Otherwise the given list itself is
		// kept, so later changes the caller makes to it appear on the next refresh.
		if (data != null) {
			this.data = data;
			notifyDataSetChanged();
		}
	}

	public void clearData() {
		// Empties the same list that was passed to setData, so the caller's list is cleared too.
		// It does not call notifyDataSetChanged, so the rows on screen stay until the adapter is
		// next refreshed.
		if (data != null) {
			data.clear();
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public YcycVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ycyc, null);
		}
		// 绑定ID
		ImageView ivHead = (ImageView) ViewHolder.getViewById(convertView, R.id.iv_head);//头像
		// Every child view is looked up on each bind, for new and recycled rows alike.
		TextView tvFamousName = (TextView) ViewHolder.getViewById(convertView, R.id.tv_famous_name);//名人名称
		TextView tvNumFans = (TextView) ViewHolder.getViewById(convertView, R.id.tv_commiditynum_fans);// 藏品件数+粉丝个数
		TextView btnAttention = (TextView) ViewHolder.getViewById(convertView, R.id.btn_attention);//加关注、已关注
		ImageView ivCollection = (ImageView) ViewHolder.getViewById(convertView, R.id.iv_collection);//藏品图片
		TextView tvCollectionName = (TextView) ViewHolder.getViewById(convertView, R.id.tv_collection_name);//藏品名称
		TextView tvCollectionPrice = (TextView) ViewHolder.getViewById(convertView, R.id.tv_collection_price);//藏品价格
		TextView tvSingleDouble = (TextView) ViewHolder.getViewById(convertView, R.id.tv_single_double);// 孤品还是复品
		ImageView ivBrandImg = (ImageView) ViewHolder.getViewById(convertView, R.id.iv_brand_img);//品牌图片
		TextView btnLike = (TextView) ViewHolder.getViewById(convertView, R.id.btn_like);//喜欢
		TextView btnCollect = (TextView) ViewHolder.getViewById(convertView, R.id.btn_collect);//收藏
		TextView btnShare = (TextView) ViewHolder.getViewById(convertView, R.id.btn_share);//分享
		TextView btnMore = (TextView) ViewHolder.getViewById(convertView, R.id.btn_more);//更多
		ImageView btnClose = (ImageView) ViewHolder.getViewById(convertView, R.id.btn_close);//关闭
		TextView btnGroupChat = (TextView) ViewHolder.getViewById(convertView, R.id.btn_group_chat);//群聊
		TextView btnAloneChat = (TextView) ViewHolder.getViewById(convertView, R.id.btn_alone_chat);//私聊
		final LinearLayout llGroupChat = (LinearLayout) ViewHolder.getViewById(convertView, R.id.ll_group_chat);//群聊、私聊
		// 监听器
		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				llGroupChat.startAnimation(mShowAction);
				llGroupChat.setVisibility(View.VISIBLE);
			}
		});
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The panel is set to GONE rather than INVISIBLE, so the closed panel takes no
				// space in the row. The hide animation is started first, on the view being hidden.
				llGroupChat.startAnimation(mHiddenAction);
				llGroupChat.setVisibility(View.GONE);
			}
		});
		// New listeners are made on each bind because a recycled row now stands for a different
		// position; each one captures the position current at this bind.
		btnLike.setOnClickListener(new MyClickListener(position));
		btnCollect.setOnClickListener(new MyClickListener(position));
		btnShare.setOnClickListener(new MyClickListener(position));
		btnGroupChat.setOnClickListener(new MyClickListener(position));
		btnAloneChat.setOnClickListener(new MyClickListener(position));
		btnAttention.setOnClickListener(new MyClickListener(position));
		// 数据绑定
		YcycVo ycycVo = getItem(position);
		bitmapUtils.display(ivHead, ycycVo.getIconPath(), displayConfig, new CustomImageViewBitmapLoadCallBack());
		tvFamousName.setText(ycycVo.getNickName());
		// Missing or empty counts are shown as 0. For example, commodityNum "" and fensNum "12"
		// give 藏品0件, two tabs, then 粉丝12人.
		tvNumFans.setText(String.format("藏品%s件\t\t粉丝%s人", TextUtils.isEmpty(ycycVo.getCommodityNum()) ? "0" : ycycVo.getCommodityNum(),
				TextUtils.isEmpty(ycycVo.getFensNum()) ? "0" : ycycVo.getFensNum()));
		bitmapUtils.display(ivCollection, ycycVo.getCover());
		tvCollectionName.setText(ycycVo.getName());
		tvCollectionPrice.setText(String.format("￥：%s", ycycVo.getPrice()));
		// Only a commodity type of "2" gets the double background and text; any other value, null
		// included, falls to the single style. Putting the constant first in equals keeps a null
		// field from throwing.
		if ("2".equals(ycycVo.getCommodityType())) {// 复品
			tvSingleDouble.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_double));
			tvSingleDouble.setText("复品");
		} else {
			tvSingleDouble.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_single));
			tvSingleDouble.setText("孤品");
		}
		bitmapUtils.display(ivBrandImg, ycycVo.getLogoPath());

		// As with the type tag, only "0" selects the add-attention selector, and every other
		// value, null included, shows the followed style.
		if ("0".equals(ycycVo.getIsFocus())) {// 加关注
			btnAttention.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_attention_small_selector));
		} else {// 已关注
			btnAttention.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_onattention_small_selector));
		}

		// 是否喜欢
		Drawable drawable;
		// Only "0" means not liked; any other value, null included, shows the checked icon. The
		// collect icon below follows the same rule.
		if ("0".equals(ycycVo.getIsPraise())) {// 否
			drawable = context.getResources().getDrawable(R.drawable.btn_like);
		} else {
			drawable = context.getResources().getDrawable(R.drawable.btn_like_check);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first. Without this the icon would have zero size and not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnLike.setCompoundDrawables(drawable, null, null, null);
		// 是否收藏
		if ("0".equals(ycycVo.getIsCollect())) {// 否
			drawable = context.getResources().getDrawable(R.drawable.btn_collect);
		} else {
			drawable = context.getResources().getDrawable(R.drawable.btn_collect_check);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnCollect.setCompoundDrawables(drawable, null, null, null);

		return convertView;
	}

	private void initAnimations() {
		this.mShowAction = AnimationUtils.loadAnimation(context, R.anim.push_left_view_in);
		this.mHiddenAction = AnimationUtils.loadAnimation(context, R.anim.push_right_view_out);
	}

	private class MyClickListener implements View.OnClickListener {
		private int position;

		public MyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				return;
			}
		}
	}
}
