/*
 * Renders the circles the user has joined as list rows, one CircleHome per row. The constructor
 * loads the two permission badge drawables once and fixes their bounds. getView inflates
 * item_circle the first time a row is needed, then fills the name, badge, intro, counts line and
 * cover image from the item at that position. The list passed in is held by reference, so later
 * changes to it show once notifyDataSetChanged is called.
 */
package com.albevio.artmall.adapter.cyq;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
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
 * 圈子界面已加入的adapter
 * 
 */
public class CircleJoinedAdapter extends BaseAdapter {

	/**
	 * getCount reports zero rows whenever Utils.isEmptyList says this list is empty.
	 */
	private ArrayList<CircleHome> circleList;
	private Context mContext;
	private final Drawable verifyDra;//验证类型
	private final Drawable inviteDra;//加密类型

	public CircleJoinedAdapter(Context context, ArrayList<CircleHome> list) {
		this.circleList = list;
		this.mContext = context;
		
		// setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set here
		// once and the same two instances are reused for every row.
		verifyDra = ContextCompat.getDrawable(context, R.mipmap.icon_permission_verify);
		verifyDra.setBounds(0, 0, verifyDra.getIntrinsicWidth(), verifyDra.getIntrinsicWidth());
		
		inviteDra = ContextCompat.getDrawable(context, R.mipmap.icon_permission_invite);
		inviteDra.setBounds(0, 0, inviteDra.getIntrinsicWidth(), inviteDra.getIntrinsicWidth());
	}


	@Override
	public int getCount() {
		return Utils.isEmptyList(circleList)?0:circleList.size();
	}

	@Override
	public Object getItem(int position) {
		return circleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CircleHome circle=circleList.get(position);
		// btn1 is hidden and img2 shown only when a row is first inflated; recycled rows keep that
		// state because nothing else in getView touches those views.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_circle, null);
			convertView.findViewById(R.id.btn1).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.img2).setVisibility(View.VISIBLE);
		}
		TextView name=ViewHolder.getViewById(convertView, R.id.tv1);
		TextView info=ViewHolder.getViewById(convertView, R.id.tv2);
		TextView intro=ViewHolder.getViewById(convertView, R.id.tv3);
		ImageView pic=ViewHolder.getViewById(convertView, R.id.img1);
		
		name.setText(circle.name);
		// authority "1" clears the badge, "2" puts inviteDra and "3" puts verifyDra on the right
		// of the name, which is the third argument of setCompoundDrawables.
		if("1".equals(circle.authority)){//公开
			name.setCompoundDrawables(null, null, null, null);
		}else if("2".equals(circle.authority)){//加密
			name.setCompoundDrawables(null, null, inviteDra, null);
		}else if("3".equals(circle.authority)){//验证
			name.setCompoundDrawables(null, null, verifyDra, null);
		}
		intro.setText(circle.intro);
		// For example, 12 members and 5 posts give "成员 12   |   帖子 5".
		info.setText(String.format("成员 %s   |   帖子 %s", circle.memberCount, circle.postsCount));
		// Glide loads the cover URL built by Utils.getShareUrl with a fixed suffix, shows
		// default_img_bg while loading and on error, and caches both source and resized images on
		// disk.
		Glide.with(mContext).load(Utils.getShareUrl(circle.cover, "@200w_1l_90q")).error(R.drawable.default_img_bg)
		.placeholder(R.drawable.default_img_bg).diskCacheStrategy(DiskCacheStrategy.ALL).into(pic);
		return convertView;
	}

}
