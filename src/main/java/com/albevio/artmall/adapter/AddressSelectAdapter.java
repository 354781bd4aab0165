/*
 * Binds address entries into rows for choosing one address. Each row shows the consignee, the area
 * plus street address, and the phone. The tv4 label appears only on the entry whose isDef is "1",
 * and the img1 marker appears on the row whose index matches the value last passed to setSelect
 * while from is 0. Neither setter refreshes the view, so callers call notifyDataSetChanged
 * afterwards.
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
import com.albevio.artmall.entities.mine.AddressVo;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

/**
 * 地址选择适配器
 */
public class AddressSelectAdapter extends BaseAdapter {

    private ArrayList<AddressVo> addressList;

    public void setAddressList(ArrayList<AddressVo> addressList) {
	this.addressList = addressList;
    }

    private Context mContext;

    /**
     * Index of the chosen row; -1 matches no position, so no marker shows until setSelect is
     * called.
     */
    private int select = -1;

    public void setSelect(int select) {
	this.select = select;
    }

    private int from;

    public AddressSelectAdapter(Context mContext, int from) {
	this.mContext = mContext;
    }

    @Override
    public int getCount() {
	return Utils.isEmptyList(addressList) ? 0 : addressList.size();
    }

    @Override
    public Object getItem(int position) {
	return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    class ViewHodler {
	TextView name, tel, address;
	ImageView selected;
	TextView normal;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	AddressVo address = addressList.get(position);
	ViewHodler vh;
	if (convertView == null) {
	    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_select, null);
	    vh = new ViewHodler();
	    vh.name = (TextView) convertView.findViewById(R.id.tv1);
	    vh.address = (TextView) convertView.findViewById(R.id.tv3);
	    vh.tel = (TextView) convertView.findViewById(R.id.tv2);
	    vh.normal = (TextView) convertView.findViewById(R.id.tv4);
	    vh.selected = (ImageView) convertView.findViewById(R.id.img1);
	    convertView.setTag(vh);
	} else {
	    vh = (ViewHodler) convertView.getTag();
	}
	vh.name.setText(address.getConsignee());
	// The area name and street address are joined with no separator.
	vh.address.setText(address.getAreaName() + address.getAddress());
	vh.tel.setText(address.getPhone());
	LogUtil.i(address.getPhone());
	vh.name.setText(address.getConsignee());
	if (address.getIsDef().equals("1")) {// 当前是默认地址
	    vh.normal.setVisibility(View.VISIBLE);
	} else {// 非默认地址
	    // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not they
	    // hold the default entry.
	    vh.normal.setVisibility(View.INVISIBLE);
	}
	// For example, with select set to 2 only the row at position 2 shows the marker, and every
	// other row hides it, including a recycled row that showed it before.
	if (from == 0 && select == position) {// 当前需要选择此项
	    vh.selected.setVisibility(View.VISIBLE);
	} else {// 当前不能选择此项
	    vh.selected.setVisibility(View.INVISIBLE);
	}

	return convertView;
    }
}
