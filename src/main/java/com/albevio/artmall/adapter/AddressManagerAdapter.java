/*
 * Binds a list of address entries into rows for managing addresses and sends each row's edit,
 * delete and set-default taps to the AddressCallback given at construction. The caller passes in
 * the list with setAddressList and then refreshes the list view. getView fills a recycled row from
 * the entry at its position and attaches an OnClick that forwards that position to the callback.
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
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

/**
 * 地址管理适配器
 */
public class AddressManagerAdapter extends BaseAdapter {
    
    private AddressCallback callback;

    private ArrayList<AddressVo> addressList;

    /**
     * Stores the caller's list as it is and does not call notifyDataSetChanged, so the caller must
     * refresh the view after setting it.
     */
    public void setAddressList(ArrayList<AddressVo> addressList) {
	this.addressList = addressList;
    }

    private Context mContext;

    public AddressManagerAdapter(Context mContext,AddressCallback callback) {
	this.mContext = mContext;
	this.callback=callback;
    }

    @Override
    public int getCount() {
	// A null or empty list counts as zero rows, so the view does not ask for items before a list
	// is set.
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

    /**
     * Holds the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHodler {
	TextView name, tel, address,del,edit,normal;
	ImageView selected;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
	final AddressVo address = addressList.get(position);
	ViewHodler vh;
	if (convertView == null) {
	    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_manager, null);
	    vh = new ViewHodler();
	    vh.name = (TextView) convertView.findViewById(R.id.tv1);
	    vh.address = (TextView) convertView.findViewById(R.id.tv3);
	    vh.tel = (TextView) convertView.findViewById(R.id.tv2);
	    vh.normal = (TextView) convertView.findViewById(R.id.tv4);
	    vh.edit = (TextView) convertView.findViewById(R.id.tv5);
	    vh.del = (TextView) convertView.findViewById(R.id.tv6);
	    vh.selected = (ImageView) convertView.findViewById(R.id.img1);
	    convertView.setTag(vh);
	} else {
	    vh = (ViewHodler) convertView.getTag();
	}
	vh.name.setText(address.getConsignee());
	vh.address.setText(address.getAreaName() + address.getAddress());
	vh.tel.setText(address.getPhone());
	// A new listener on each bind captures this row's position, so a recycled row does not report
	// the position it showed before.
	OnClick click=new OnClick(position);
	vh.del.setOnClickListener(click);
	vh.edit.setOnClickListener(click);
	vh.selected.setOnClickListener(click);
	
	// getIsDef must not be null here, since equals is called on it; "1" marks the default entry,
	// which gets the selected image and a disabled label.
	if(address.getIsDef().equals("1")){//当前是默认地址
	    vh.selected.setImageResource(R.drawable.pictures_selected);
	    vh.normal.setText("默认地址");
	    vh.normal.setEnabled(false);
	}else{//非默认地址
	    vh.selected.setImageResource(R.drawable.pictures_unselected);
	    vh.normal.setText("设为默认");
	    vh.normal.setEnabled(true);
	}
	return convertView;
    }
    
    /**
     * Chooses the callback method by the id of the tapped view; set-default comes from the img1
     * image, and the tv4 label gets no listener here.
     */
    class OnClick implements View.OnClickListener {
	final int position;

	public OnClick(final int position) {
	    super();
	    this.position = position;
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.tv5:
		callback.edit(position);
		break;
	    case R.id.tv6:
		callback.del(position);
		break;
	    case R.id.img1:
		callback.setNormal(position);
		break;
	    }
	}
	
    }
    
    
    public interface AddressCallback{
	void del(int position);
	void edit(int position);
	void setNormal(int position);
    }
    
}
