/*
 * A ViewPager adapter that reports no pages and makes no views, so a pager using it stays empty.
 */
package com.albevio.artmall.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * view pager 适配器
 */
public class StoreTypeBannerAdapter extends RecyclingPagerAdapter {

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		return null;
	}

}
