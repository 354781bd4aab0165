/*
 * Feeds a banner carousel: each page is an ImageView filled from a banner's access URL and wired
 * to open a screen chosen by the banner's type. The list size is cached in size, which both the
 * constructor and addData refresh, because getPosition folds pager positions back into the list
 * with it. With setInfiniteLoop(true) the pager sees Integer.MAX_VALUE pages, and every position
 * maps onto a real banner by modulo. A tap first reports the real index to the
 * BannerClickCallback, so setCallback must be called before any page can be clicked.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.WebViewActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.activity.privatemuseum.CollectionAlbumActivity;
import com.albevio.artmall.activity.privatemuseum.CollectionDetailsActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.activity.store.SellCollectionDeatilsActivity;
import com.albevio.artmall.activity.store.StoreTypeActivity;
import com.albevio.artmall.entities.store.Banner;
import com.albevio.artmall.util.BitmapHelp;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

	private Context context;
	private List<Banner> imageIdList;
	private BitmapUtils bitmapUtils;
	private boolean isInfiniteLoop;
	private int size;
	private BannerClickCallback callback;

	public void setCallback(BannerClickCallback callback) {
		this.callback = callback;
	}

	public ImagePagerAdapter(Context context, List<Banner> imageIdList) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.isInfiniteLoop = false;
		this.size = imageIdList.size();
		bitmapUtils = BitmapHelp.getBitmapUtilsForImg(context);

	}

	/**
	 * A null list is ignored; otherwise the list and the cached size are replaced together before
	 * the refresh.
	 */
	public void addData(List<Banner> imageIdList) {
		if (imageIdList != null) {
			this.imageIdList = imageIdList;
			this.size = imageIdList.size();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		// Example: with 5 banners, pager position 12 gives 12 % 5 = 2, the third banner.
		return position % size;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		// A new page gets its ImageView stored in a holder that is set as the view's tag; a
		// recycled page reads the holder back, so both paths reach the same image view.
		if (view == null) {
			holder = new ViewHolder();
			view = holder.imageView = new ImageView(context);
			holder.imageView.setAdjustViewBounds(true);
			holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			view.setTag(holder);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		bitmapUtils.display(holder.imageView,
				imageIdList.get(getPosition(position)).getAccessUrl());
		// The listener is rebuilt on every bind so a recycled page opens the banner it now shows,
		// not the one it showed before.
		holder.imageView
				.setOnClickListener(new MyClickListener(getPosition(position)));
		return view;
	}

	private static class ViewHolder {

		ImageView imageView;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	/**
	 * 轮播点击监听事件 1：打开网页 2：打开拍卖详情页 3：打开展览分类详情 5：打开艺术家个人详情 6：打开私人美术馆详情 7：
	 * 打开藏品详情 8：打开相册详情 0：无点击事件
	 * 
	 */
	private class MyClickListener implements View.OnClickListener {
		private int position;

		public MyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			callback.click(position);
			Banner banner = imageIdList.get(position);
			// A null or empty type is read as "1", so such banners open their href in the web
			// view. Type 4 and any value not listed fall to default and do nothing beyond the
			// callback.
			int type = Integer.parseInt(TextUtils.isEmpty(banner.getType()) ? "1" : banner.getType());
			// One Bundle is built per tap and filled only by the branch that needs it; types 1 and
			// 5 pass their values directly instead.
			Bundle bundle = new Bundle();
			switch (type) {
			case 1:
				WebViewActivity.toWebViewActivity((AbstractActivity) context, "", banner.getHref());
				break;
			case 2:
				bundle.putString("COMMODITY_ID", banner.getObjectId());
				bundle.putString("COMMODITY_USER_ID", banner.getObjectUserId());
				((AbstractActivity) context).toActivity(SellCollectionDeatilsActivity.class, bundle);
				break;
			case 3:
				bundle.putString("KEY", banner.getObjectId());
				((AbstractActivity) context).toActivity(StoreTypeActivity.class, bundle);
				break;
			case 5:
				PersonCenterActivity.toMineActivity(context, banner.getObjectId());
				break;
			case 6:
				bundle.putString("privatemuseum", banner.getMuseumId());
				((AbstractActivity) context).toActivity(PrivateMuseumDetailsAcitvity.class, bundle);
				break;
			case 7:
				bundle.putString("source", banner.getSource());
				bundle.putString("COMMODITY_ID", banner.getMuseumCommodityId());
				bundle.putString("COMMODITY_USER_ID", banner.getObjectUserId());
				((AbstractActivity) context).toActivity(CollectionDetailsActivity.class, bundle);
				break;
			case 8:
				bundle.putString("GROUPID", banner.getMuseumGroupId());
				bundle.putString("GROUP_TITLE", banner.getMuseumGroupTitle());
				bundle.putString("USER_HEAD", banner.getCoverUrl());
				bundle.putString("0614", banner.getMuseumUser());
				bundle.putString("USER_INFO", banner.getMuseumIntro());
				bundle.putString("CLASS_NAME", banner.getMuseumLabels());
				bundle.putString("GROUP_TYPE", "GROUP_TYPE");
				((AbstractActivity) context).toActivity(CollectionAlbumActivity.class, bundle);
				break;
			default:
				break;
			}
		}
	}

	public static interface BannerClickCallback {
		public void click(int position);
	}
}
