/*
 * Shows a timeline of appointment entries, each with an avatar, user name, date, content and a
 * nested grid of images. The first row hides its upper connecting line and the last row hides its
 * bottom line. Tapping an image opens PictureActivity with the entry's image list and the tapped
 * index, which needs the context to be an AbstractActivity.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.PictureActivity;
import com.albevio.artmall.entities.privatemuseum.OrderlyVo;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 约展
 */
public class OrderlyAdapter extends BaseAdapter {
	private Context context;
	private List<OrderlyVo> data;
	private BitmapUtils bitmapUtils;

	public OrderlyAdapter(Context context) {
		super();
		this.context = context;
		// Starting with an empty list keeps getCount at zero before setData. setData ignores a
		// null list.
		this.data = new ArrayList<OrderlyVo>();
		bitmapUtils = BitmapHelp.getBitmapUtilsForImg(context);
	}

	public void setData(List<OrderlyVo> list) {
		if (list != null) {
			this.data=list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public OrderlyVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_orderly, null);
		}
		ImageView ivHead=ViewHolder.getViewById(convertView, R.id.iv_head);//头像
		TextView tvName=ViewHolder.getViewById(convertView, R.id.tv_name);//姓名
		TextView tvData=ViewHolder.getViewById(convertView, R.id.tv_time);//时间
		TextView tvContect=ViewHolder.getViewById(convertView, R.id.tv_contect);//内容
		MyGridView gvOrderlyPic=ViewHolder.getViewById(convertView, R.id.gv_orderly_pic);//图片
		View viewLine=ViewHolder.getViewById(convertView, R.id.view_line);
		View line=ViewHolder.getViewById(convertView, R.id.line);
		
		// Both lines are made visible first, because a recycled row may still have one hidden from
		// an earlier bind at the first or last position.
		viewLine.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		bitmapUtils.display(ivHead,getItem(position).getAvatar(),
					new CustomImageViewBitmapLoadCallBack());
		
		tvName.setText(getItem(position).getUserName());
		tvData.setText(getItem(position).getDate());
		tvContect.setText(getItem(position).getContent());
		
		if (position==0) {//第一个不显示竖线
			viewLine.setVisibility(View.INVISIBLE);
		}
		// With a single entry, position 0 is also the last one, so both lines are hidden.
		if (position==getCount()-1) {//最后一个不显示底线
			line.setVisibility(View.INVISIBLE);
		}
		//加载图片
		ImageOrderLyAdapter adapter=new ImageOrderLyAdapter(context);
		gvOrderlyPic.setAdapter(adapter);
		adapter.setData(getItem(position).getImages());
		// The listener keeps the outer entry's position, and the grid supplies the tapped image's
		// index.
		gvOrderlyPic.setOnItemClickListener(new MyOnItemClickListener(position));
		return convertView;
	}
	
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		private int position;
		public MyOnItemClickListener(int position) {
			this.position=position;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index,
				long id) {
			// An entry with no images opens nothing.
			if (getItem(position).getImages()==null|| getItem(position).getImages().size()==0) {
				return;
			}
			Bundle bundle=new Bundle();
			bundle.putInt("index", index);
			// The whole image list goes under "imgurls", with the tapped grid index under "index".
			bundle.putSerializable("imgurls", getItem(position).getImages());
			((AbstractActivity)context).toActivity(PictureActivity.class, bundle);
		}
	}
}
