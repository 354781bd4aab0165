/*
 * Shows a list of consignment or delivery items, each row with an image, a name, the available and
 * ordered quantities, a quantity stepper and a checkbox. The caller hands in its own list through
 * setData and reads it back through getData. Clicks on the stepper and the checkbox change the
 * items in that list directly, so the caller reads the choices from the same objects. The stepper
 * keeps buyNum between 1 and the item's saleNum, and each click calls notifyDataSetChanged so the
 * row redraws. The from value given to the constructor sets the verb used in the quantity label,
 * and a from of 1 hides the stepper area.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.entities.store.ConsignmentVo;
import com.albevio.artmall.util.BitmapHelp;

import java.util.List;

/**
 * 寄售/交割藏品列表Adapter，
 * 在{@link #getView(int, View, ViewGroup)}方法中，如果from为1，
 * 则将右下角的寄售交割按钮隐藏
 */
public class ConsignmentListAdapter extends BaseAdapter {
	
	private List<ConsignmentVo> data;
	private Context context;
	private BitmapUtils bitmapUtils;
	/**
	 * Verb inserted into the quantity label. It is fixed once in the constructor from the from
	 * value.
	 */
	private String opStr;
	private int from;
	
	public List<ConsignmentVo> getData() {
		return data;
	}

	public ConsignmentListAdapter(Context context, int from) {
		this.context = context;
		this.from = from;
		bitmapUtils = BitmapHelp.getBitmapUtilsForImg(context);
		// A from of 0 gives "寄售". Any other value, including 1, gives "交割". Only from == 1 also
		// hides the op area in getView.
		if(from == 0) {
			opStr = "寄售";
		} else {
			opStr = "交割";
		}
	}
	
	public void setData(List<ConsignmentVo> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view does not call getItem before setData has
		// run.
		return data == null ? 0 : data.size();
	}

	@Override
	public ConsignmentVo getItem(int position) {
		// There is no bounds check, so position must be below getCount.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_consignment, null);
		}
		
		LinearLayout op = ViewHolder.getViewById(convertView, R.id.l10);
		ImageView ivGoodsImg = ViewHolder.getViewById(convertView, R.id.iv_collection_pic);
		TextView tvCollectionName = ViewHolder.getViewById(convertView, R.id.tv_collection_name);
		TextView tvCollectionNum = ViewHolder.getViewById(convertView, R.id.tv_collection_num);
		TextView btnMinus = ViewHolder.getViewById(convertView, R.id.btn_minus);
		TextView tvNum = ViewHolder.getViewById(convertView, R.id.tv_num);
		TextView btnAdd = ViewHolder.getViewById(convertView, R.id.btn_add);
		CheckBox cbChoose = ViewHolder.getViewById(convertView, R.id.cb_choose);
		
		bitmapUtils.display(ivGoodsImg, getItem(position).getTwo());
		tvCollectionName.setText(getItem(position).getName());
		// For example, with opStr "寄售", saleNum "5" and commodityNum "8", the text is
		// "可寄售数量5件\t\t订单藏品数量8件".
		tvCollectionNum.setText("可"+opStr+String.format("数量%s件\t\t订单藏品数量%s件", getItem(position).getSaleNum(), getItem(position).getCommodityNum()));
		tvNum.setText(String.valueOf(getItem(position).getBuyNum()));
		
		// A new listener is bound to this position on every bind, so a recycled row acts on the
		// item it now shows.
		btnMinus.setOnClickListener(new MyClickListener(position));
		btnAdd.setOnClickListener(new MyClickListener(position));
		// The checked listener is replaced and then the checkbox state is set from the item, so a
		// recycled row does not show its old check mark.
		cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				getItem(position).setChecked(isChecked);
			}
		});
		cbChoose.setChecked(getItem(position).isChecked());
		
		// INVISIBLE hides the op block but keeps its space in the row layout.
		if(from == 1) {
			op.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Holds only the position and fetches the item again on each click, so it always edits the
	 * current list entry.
	 */
	private class MyClickListener implements View.OnClickListener {

		private int position;
		
		public MyClickListener(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			int buyNum = getItem(position).getBuyNum();
			switch(v.getId()) {
			case R.id.btn_minus:
				// The lower limit is 1: a buyNum of 1 stays at 1.
				if(buyNum > 1) {
					buyNum--;
					getItem(position).setBuyNum(buyNum);
				}
				break;
			case R.id.btn_add:
				LogUtils.i("add " + buyNum);
				// saleNum is a string and is parsed on every click. With saleNum "5", a buyNum of
				// 4 rises to 5, while a buyNum of 5 shows the toast instead. The toast needs
				// context to be an AbstractActivity.
				if(buyNum < Integer.parseInt(getItem(position).getSaleNum())) {
					buyNum++;
					getItem(position).setBuyNum(buyNum);
				} else {
					((AbstractActivity)context).showShortToast("已超出最大寄售数");
				}
				break;
			default:
				break;
			}
			// Runs after every click, even when buyNum did not change, so tvNum is redrawn from
			// the item.
			notifyDataSetChanged();
		}
	}
}
