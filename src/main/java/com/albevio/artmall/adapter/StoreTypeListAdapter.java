/*
 * Turns a list of StoreType entries into rows showing each type's class name, styled by whether
 * that row is checked in a ListView. The caller passes the data through setmTypes and the ListView
 * through setmLv. Both must be set before rows are drawn, because getView reads the list and asks
 * that ListView for the checked state.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.store.StoreType;

import java.util.List;

public class StoreTypeListAdapter extends BaseAdapter{
	private List<StoreType> mTypes;
	private int white;
	private int normal;
	private int black;
	private int red;
	private int divider;
	
	private Context mContext;
	private ListView mLv;
	public void setmLv(ListView mLv) {
		this.mLv = mLv;
	}

	/**
	 * The five colours are resolved once here, so each bind in getView only assigns stored ints
	 * and never reads resources.
	 */
	public StoreTypeListAdapter(Context context){
		this.mContext = context;
		this.white = mContext.getResources().getColor(R.color.white);
		this.normal = mContext.getResources().getColor(R.color.base_bg);
		this.black = mContext.getResources().getColor(R.color.c333333);
		this.red = mContext.getResources().getColor(R.color.ccalclc);
		this.divider = mContext.getResources().getColor(R.color.ce0e0e0);
	}
	
	public void setmTypes(List<StoreType> mTypes) {
		this.mTypes = mTypes;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, so the list stays blank until
		// setmTypes supplies items.
		return mTypes != null && mTypes.size() != 0 ? mTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		if(convertView == null){
			vh = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_type_list, null);
			vh.title = (TextView) convertView.findViewById(R.id.tv1);
			vh.line = convertView.findViewById(R.id.l1);
			vh.line2 = convertView.findViewById(R.id.l2);
			convertView.setTag(vh);
		}else{
			vh = (ViewHodler) convertView.getTag();
		}
		vh.title.setText(mTypes.get(position).getClassName());
		// Both branches set all four styled properties, so a recycled row never keeps the look of
		// the position it last showed. Checked rows get the white background and the red title
		// colour, show line, and paint line2 white so it blends into the row.
		if(mLv.isItemChecked(position)){
			convertView.setBackgroundColor(white);
			vh.title.setTextColor(red);
			vh.line.setVisibility(View.VISIBLE);
			vh.line2.setBackgroundColor(white);
		}else{
			convertView.setBackgroundColor(normal);
			vh.title.setTextColor(black);
			vh.line.setVisibility(View.INVISIBLE);
			vh.line2.setBackgroundColor(divider);
		}
		return convertView;
	}
	
	class ViewHodler{
		TextView title;
		View line;
		View line2;
	}

}
