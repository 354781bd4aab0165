/*
 * Lists the user's commodities, each row with a picture, a name and action buttons. The first
 * button opens OrderlyActivity with the item's source and id. The second asks for confirmation,
 * then sends a delete request; on a successful reply it removes the item, refreshes the list and
 * posts "STORE" on the default EventBus. The context must be an AbstractActivity, because the
 * adapter casts it for navigation and toasts.
 */
package com.albevio.artmall.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.mine.privatehall.OrderlyActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.privatehall.MyCommodity;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.HttpUtilHelp;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CommodityAdapter extends BaseAdapter {
	private List<MyCommodity> data;
	private Context context;
	/**
	 * Image loader from BitmapHelp that getView uses to show each row's cover.
	 */
	private BitmapUtils bitmapUtils;

	public CommodityAdapter(Context context) {
		super();
		this.context = context;
		bitmapUtils = BitmapHelp.getBitmapUtilsForImg(context);
	}

	public void setData(final List<MyCommodity> data) {
		// A null list is ignored and the previous data stays; a non-null list is kept by
		// reference.
		if (data != null) {
			this.data = data;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public MyCommodity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_minie_collection_goods, null);
		}
		ImageView ivCollectionPic = ViewHolder.getViewById(convertView, R.id.iv_collection_pic);
		TextView tvCollectionName = ViewHolder.getViewById(convertView, R.id.tv_collection_name);
		TextView tvSingleDouble = ViewHolder.getViewById(convertView, R.id.tv_single_double);
		TextView tvLimit = ViewHolder.getViewById(convertView, R.id.tv_limit);
		TextView tvPrice = ViewHolder.getViewById(convertView, R.id.tv_price);
		TextView btnOrderly = ViewHolder.getViewById(convertView, R.id.btn1);
		TextView btnGetDown = ViewHolder.getViewById(convertView, R.id.btn2);
		TextView btnEdit = ViewHolder.getViewById(convertView, R.id.btn3);
		bitmapUtils.display(ivCollectionPic, getItem(position).getCover());
		tvCollectionName.setText(getItem(position).getName());
		// Three labels are hidden in every row, and the buttons get fixed texts on each bind, so
		// recycled rows look the same.
		tvSingleDouble.setVisibility(View.INVISIBLE);
		tvLimit.setVisibility(View.INVISIBLE);
		tvPrice.setVisibility(View.INVISIBLE);
		btnOrderly.setText("流传有序");
		btnGetDown.setText("下架");
		btnEdit.setText("编辑藏品");
		btnEdit.setVisibility(View.INVISIBLE);
		// Each button's listener captures this row's position, so a tap acts on the item bound to
		// the row at that time.
		btnOrderly.setOnClickListener(new MyClickListener(position));
		btnGetDown.setOnClickListener(new MyClickListener(position));
		btnEdit.setOnClickListener(new MyClickListener(position));
		return convertView;
	}

	private class MyClickListener implements View.OnClickListener {
		private int position;

		public MyClickListener(int position) {
			this.position = position;

		}

		@Override
		public void onClick(View v) {
			// Dispatches by the tapped view's id; taps on btn3 reach the default branch and do
			// nothing.
			switch (v.getId()) {
			case R.id.btn1:
				Bundle bundle = new Bundle();
				bundle.putString("source", getItem(position).getSource());
				bundle.putString("COMMODITY_ID", getItem(position).getCommodityId());
				bundle.putString("COMMODITY_USER_ID", "COMMODITY_USER_ID");
				((AbstractActivity) context).toActivity(OrderlyActivity.class, bundle);
				break;

			case R.id.btn2:

				// The delete request is sent only after the user confirms; cancelling only closes
				// the dialog.
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle("确认下架该藏品？").setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// The position is the one captured at bind time; the row it
								// names now is the one removed when the reply arrives.
								delCommodity(getItem(position).getCommodityId(), position);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									dialog.dismiss();

								} catch (Exception e) {
								}
							}
						}).show();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Sends the delete request for cid through the HttpUtils client from HttpUtilHelp and updates
	 * the list when the asynchronous reply arrives.
	 */
	private void delCommodity(String cid, final int position) {

		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		// The item object is taken before sending, and the reply removes that object rather than
		// an index, so rows that shift while the request is pending do not change which item goes.
		final MyCommodity item = getItem(position);
		try {
			SendParams params = RemoteImpl.getInstance().delCommodity(cid);
			httpUtils.send(params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					// Logs the request URL when the request starts.
					LogUtils.i(">>>>>>" + getRequestUrl());
				}

				@Override
				public void onSuccess(final ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					// Success needs a non-empty reply whose parsed code is "0000"; an empty body
					// or any other code shows the failure toast.
					if (!TextUtils.isEmpty(result) && "0000".equals(JSON.parseObject(result, RootVo.class).getCode())) {
						((AbstractActivity) context).showShortToast("下架成功");
						// The row is removed from the caller's list, which setData stored
						// by reference, so the caller's list shrinks too.
						data.remove(item);
						notifyDataSetChanged();
						// Subscribers on the default EventBus receive the plain string "STORE"
						// after each removal.
						EventBus.getDefault().post("STORE");
					} else {
						((AbstractActivity) context).showShortToast("下架失败");
					}
				}

				@Override
				public void onFailure(final HttpException error, final String msg) {
					((AbstractActivity) context).showShortToast("下架失败");
				}
			});
		} catch (Exception e) {
		}

	}
}
