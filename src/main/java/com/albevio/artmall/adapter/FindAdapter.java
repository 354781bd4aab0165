/*
 * Lists discovery entries, each showing a title, an intro and a cover loaded through Glide and
 * drawn as a circle. A red-dot style marker is shown or hidden from a type-to-count map supplied
 * by the caller. The item's string type is parsed to an int and used as the map key.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.find.FindHomeItem;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

public class FindAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<FindHomeItem> result;
	private SparseArray<Integer> map;

	public void setMap(SparseArray<Integer> map) {
		this.map = map;
	}

	/**
	 * This setter does not call notifyDataSetChanged, so the caller must refresh the list after
	 * setting new results.
	 */
	public void setResult(ArrayList<FindHomeItem> result) {
		this.result = result;
	}

	public FindAdapter(Context mContext) {

		this.mContext = mContext;

	}

	@Override
	public int getCount() {
		return Utils.isEmptyList(result) ? 0 : result.size();
	}

	@Override
	public Object getItem(int position) {
		return result.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindHomeItem item = result.get(position);
		// If the type is not numeric, it stays -1, so the map lookup falls to its default of 0
		// unless the map holds a key of -1.
		int type = -1;
		try {
			type = Integer.parseInt(item.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find, null);
		}
		TextView title = ViewHolder.getViewById(convertView, R.id.tv1);
		TextView message = ViewHolder.getViewById(convertView, R.id.tv2);

		ImageView icon = ViewHolder.getViewById(convertView, R.id.img1);
		ImageView point = ViewHolder.getViewById(convertView, R.id.img3);

		// With a null or empty map, the marker's visibility is left as it was, which on a recycled
		// row is whatever the previous item set.
		if (!Utils.isEmptyList(map)) {

			int code = map.get(type, 0);
			// For example, a map entry of 3 for this type shows the marker, while 0 or a missing
			// key hides it but keeps its space (INVISIBLE).
			if (code > 0) {
				point.setVisibility(View.VISIBLE);
			} else {

				point.setVisibility(View.INVISIBLE);
			}
		}
		title.setText(item.getTitle());
		message.setText(item.getIntro());

		Glide.with(mContext)
				.load(Utils.getShareUrl(item.getCover(), "@200w_1l_90q")).asBitmap()
				.error(R.drawable.default_img_bg).placeholder(R.drawable.default_img_bg)
				.into(new BitmapImageViewTarget(icon) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
								.create(mContext.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						icon.setImageDrawable(circularBitmapDrawable);
					}
				});
		return convertView;
	}
}
