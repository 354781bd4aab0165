/*
 * Shows the hobbies that are not selected as plain text items, one per entry, labelled by class
 * name. This adapter adds no click handling to its rows.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.HobbyVo;
import com.albevio.artmall.util.Utils;

import java.util.List;

public class UnselectHobbydapter extends BaseAdapter {

	private Context mContext;

	private List<HobbyVo> hobbys;

	public void setHobbys(List<HobbyVo> hobbys) {
		// Stores the list without calling notifyDataSetChanged, so the caller must trigger the
		// redraw.
		this.hobbys = hobbys;
	}

	public UnselectHobbydapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// Zero whenever Utils.isEmptyList reports the list as empty; otherwise the list size.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_text_cirlcle, null);
		}
		TextView txt = ViewHolder.getViewById(convertView, R.id.tv1);
		// The text is set on every bind, so a recycled view shows this row's class name.
		txt.setText(hobbys.get(position).getClassName());
		return convertView;
	}
}
