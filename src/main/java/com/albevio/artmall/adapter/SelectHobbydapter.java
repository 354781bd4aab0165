/*
 * Shows the selected hobbies as text items by class name. Each item has a delete icon that is
 * visible only while isShowDel is true. Tapping the icon reports the row's position to a
 * HobbyEditClickCallback, and the owner of that callback does the actual removal.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.HobbyVo;
import com.albevio.artmall.util.Utils;

import java.util.List;

public class SelectHobbydapter extends BaseAdapter {

	private Context mContext;

	private List<HobbyVo> hobbys;
	
	/**
	 * DelClick calls this without a null check, so it must be set before any delete icon can be
	 * tapped.
	 */
	private HobbyEditClickCallback callback;
	
	private boolean isShowDel = false;

	public SelectHobbydapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setCallback(HobbyEditClickCallback callback) {
		this.callback = callback;
	}
	public boolean isShowDel() {
		return isShowDel;
	}

	public void setShowDel(boolean isShowDel) {
		// Only stores the flag; the icons change after the caller calls notifyDataSetChanged.
		this.isShowDel = isShowDel;
	}

	public void setHobbys(List<HobbyVo> hobbys) {
		// Stores the list without redrawing; the caller triggers the refresh.
		this.hobbys = hobbys;
	}

	@Override
	public int getCount() {
		return Utils.isEmptyList(hobbys) ? 0 : hobbys.size();
	}

	@Override
	public Object getItem(int position) {
		return hobbys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_text_cirlcle_check_edit, null);
		}
		TextView txt = ViewHolder.getViewById(convertView, R.id.tv1);
		ImageView del = ViewHolder.getViewById(convertView, R.id.img1);
		txt.setText(hobbys.get(position).getClassName());
		// The visibility is set on every bind so that a recycled row follows the current flag.
		// GONE also frees the icon's space.
		if(isShowDel){
			del.setVisibility(View.VISIBLE);
		} else{
			del.setVisibility(View.GONE);
		}
		// The position captured here is the one reported to callback.del.
		del.setOnClickListener(new DelClick(position));
		return convertView;
	}

	public static interface HobbyEditClickCallback {
		public void del(int position);
	}

	class DelClick implements View.OnClickListener {
		int position;

		public DelClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			callback.del(position);
		}
	}
}
