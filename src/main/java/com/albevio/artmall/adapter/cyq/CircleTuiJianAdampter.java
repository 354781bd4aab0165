/*
 * Backs a grid of recommended circles, showing each circle's name and cover image. The count comes
 * from the circles list, and each cell is inflated once and then reused.
 */
package com.albevio.artmall.adapter.cyq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albevio.artmall.R;
import com.albevio.artmall.adapter.ViewHolder;
import com.albevio.artmall.entities.cyp.CircleHome;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

/**
 * 圈子推荐适配器
 *
 */
public class CircleTuiJianAdampter extends BaseAdapter {

	private ArrayList<CircleHome> circles;
	private Context mContext;


	public CircleTuiJianAdampter(Context mContext, ArrayList<CircleHome> circles) {
		super();
		this.circles = circles;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// An empty list gives a count of 0, so getItem and getView are never called for it.
		return Utils.isEmptyList(circles) ? 0 : circles.size();
	}

	@Override
	public CircleHome getItem(int position) {
		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// There is no separate key; the id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is; only a new cell is inflated from the layout.
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.circle_tuijian_item_gv, null);
		}
		ImageView pic = (ImageView) ViewHolder.getViewById(convertView, R.id.img1);
		TextView name = (TextView) ViewHolder.getViewById(convertView, R.id.tv1);

		CircleHome circle = circles.get(position);
		name.setText(circle.name);
		// Loads the cover through Glide with the default background as both placeholder and error
		// image, caching on disk so scrolling back does not fetch it again.
		Glide.with(mContext)
				.load(Utils.getShareUrl(circle.cover, "@200w_1l_90q"))
				.placeholder(R.drawable.default_img_bg)
				.error(R.drawable.default_img_bg)
				.crossFade()
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(pic);
		return convertView;
	}

}
