/*
 * Binds a collector's items into two-column grid cells. Each cell holds a cover image and a title,
 * and the title goes into one of two text views depending on whether the item's type is "1". When
 * the viewer is not the museum owner, the static flags on PrivateMuseumDetailsAcitvity can replace
 * the image with a message panel. Authority "2" asks for a password, and authority "1" hides the
 * image until the viewer follows.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.entities.privatemuseum.Commodity;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.Utils;

import java.util.List;

public class HisCollectionFormAdapter extends BaseAdapter {

	private Context context;
	private List<Commodity> data;
	

	public HisCollectionFormAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * 刷新数据
	 */
	public void setData(List<Commodity> data) {
		// A null list is ignored. Otherwise the caller's list reference is kept, not copied.
		if (data != null) {
			this.data = data;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 清空
	 */
	public void clearData() {
		// clear() empties the same list object that was passed to setData, so the caller's list is
		// emptied too.
		if (data != null) {
			data.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Commodity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hiscollection_form, null);
		}
	
		ImageView ivGoods = ViewHolder.getViewById(convertView, R.id.iv_goods);
		// A 1080 px wide display gives cells 520 px wide (1080/2 − 20) and 540 px high. The same
		// params object is applied to both the image and the lock panel.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.getDisplayWidthPixels(context) / 2 - 20, DisplayUtil.getDisplayWidthPixels(context) / 2); 
		TextView isCollectionList = ViewHolder.getViewById(convertView, R.id.is_collection_list);
		TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_name);
		RelativeLayout rlImage = ViewHolder.getViewById(convertView, R.id.rl_image);
		RelativeLayout rlLookPwd = ViewHolder.getViewById(convertView, R.id.rl_look_pwd);
		TextView tvShowMsg = ViewHolder.getViewById(convertView, R.id.tv_show_msg);
		rlLookPwd.setLayoutParams(params);
		rlImage.setLayoutParams(params);
		// Visibility is reset on every bind because rows are recycled and the checks below only
		// ever hide the image, never restore it.
		rlLookPwd.setVisibility(View.GONE);
		rlImage.setVisibility(View.VISIBLE);
		isCollectionList.setVisibility(View.VISIBLE);
		tvName.setVisibility(View.INVISIBLE);
		Commodity commodity = data.get(position);
		// Only type "1" keeps the overlay title. Any other type hides it and shows tvName instead.
		if(!"1".equals(commodity.getType())){
			isCollectionList.setVisibility(View.GONE);
			tvName.setVisibility(View.VISIBLE);
		}
		Glide.with(context).load(Utils.getShareUrl(commodity.getCover(), "@300w_90q")).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivGoods);
	
		// For the owner, the image is always shown whatever the authority. For others, authority 2
		// always locks the cell, and authority 1 locks it only when the viewer does not follow.
		if(!PrivateMuseumDetailsAcitvity.isMySelf()){
			if(!TextUtils.isEmpty(commodity.getAuthority()) && 2==Integer.parseInt(commodity.getAuthority())){
				rlLookPwd.setVisibility(View.VISIBLE);
				tvShowMsg.setText("需要密码查看");
				rlImage.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(commodity.getAuthority()) && 1==Integer.parseInt(commodity.getAuthority()) && !PrivateMuseumDetailsAcitvity.isFocus()){
				rlLookPwd.setVisibility(View.VISIBLE);
				tvShowMsg.setText("加关注后可见");
				rlImage.setVisibility(View.GONE);
			}
		}else{
			rlImage.setVisibility(View.VISIBLE);
			rlLookPwd.setVisibility(View.GONE);
		}
		isCollectionList.setText(commodity.getTitle());
		tvName.setText(commodity.getTitle());
		return convertView;
	}
}
