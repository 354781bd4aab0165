/*
 * Turns a list of StoreSubType entries into rows showing each subtype's class name and an image
 * loaded from its access URL. Rows are inflated once and then reused through the ViewHodler tag.
 * Images load through a BitmapUtils instance that the constructor gets from BitmapHelp.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.store.StoreSubType;
import com.albevio.artmall.util.BitmapHelp;

import java.util.ArrayList;

public class SubTypeAdapter extends BaseAdapter{
	private ArrayList<StoreSubType> mSubTypes;
	private Context mContext;
	private BitmapUtils bitmapUtils;
	
	public void setmSubTypes(ArrayList<StoreSubType> mSubTypes) {
		this.mSubTypes = mSubTypes;
	}

	public SubTypeAdapter(Context context){
		this.mContext = context;
		bitmapUtils = BitmapHelp.getBitmapUtilsForImg(mContext);
	}
	
	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows. setmSubTypes stores the list without
		// calling notifyDataSetChanged, so the caller refreshes the view after changing it.
		return mSubTypes != null && mSubTypes.size() != 0 ? mSubTypes.size() : 0;
	}

	@Override
	public StoreSubType getItem(int position) {
		return mSubTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreSubType sub = mSubTypes.get(position);
		ViewHodler vh = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_type_sublist, null);
			vh = new ViewHodler();
			vh.img = (ImageView) convertView.findViewById(R.id.img1);
			vh.title = (TextView) convertView.findViewById(R.id.tv1);
			vh.info = (TextView) convertView.findViewById(R.id.tv2);
			convertView.setTag(vh);
		}else{
			vh = (ViewHodler) convertView.getTag();
		}
		vh.title.setText(sub.getClassName());
		// Runs on every bind, recycled rows included, so the ImageView is given the current
		// subtype's URL each time.
		bitmapUtils.display(vh.img, sub.getAccessUrl());
		return convertView;
	}
	
	class ViewHodler{
		ImageView img;
		TextView title;
		TextView info;
	}

}
