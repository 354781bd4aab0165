/*
 * Lists the user's stored commodities with a cover and a name, and offers one action per row,
 * "上架". The price, limit and single/double labels and the other two buttons are hidden. Confirming
 * the dialog calls restore, which sends RemoteImpl.restore with the item's store id. A response
 * whose RootVo code is "0000" removes that item from the shared list, redraws the rows and posts
 * "PUBLIC_COMMODITY" on the default EventBus for any subscribers. Failures and other codes only
 * show a toast through the context, which must be an AbstractActivity.
 */
package com.albevio.artmall.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.privatehall.MyCommodity;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.HttpUtilHelp;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 商店适配器
 */
public class StoreAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Null until setData receives a list. restore removes entries from this same list after a
	 * success.
	 */
	private List<MyCommodity> data;
	private BitmapUtils bitmapUtils;

	public StoreAdapter(Context context) {
		super();
		this.context = context;
		bitmapUtils = BitmapHelp.getBitmapUtilsForImg(context);
	}

	/**
	 * A null argument is ignored, and the list is kept by reference, so removals also reach the
	 * caller's list.
	 */
	public void setData(List<MyCommodity> data) {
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_minie_collection_goods, null);
		}
		ImageView ivCollectionPic = ViewHolder.getViewById(convertView,
				R.id.iv_collection_pic);
		TextView tvCollectionName = ViewHolder.getViewById(convertView,
				R.id.tv_collection_name);
		TextView tvSingleDouble = ViewHolder.getViewById(convertView,
				R.id.tv_single_double);
		TextView tvLimit = ViewHolder.getViewById(convertView,
				R.id.tv_limit);
		TextView tvPrice = ViewHolder.getViewById(convertView,
				R.id.tv_price);
		TextView btnOrderly = ViewHolder.getViewById(convertView,
				R.id.btn1);
		TextView btnGetDown = ViewHolder.getViewById(convertView,
				R.id.btn2);
		TextView btnEdit = ViewHolder.getViewById(convertView,
				R.id.btn3);
		
		// Cover and name are the only item fields this list shows.
		bitmapUtils.display(ivCollectionPic, getItem(position).getCover());
		tvCollectionName.setText(getItem(position).getName());
		// These views are hidden on every bind, so no recycled row ever shows them.
		tvSingleDouble.setVisibility(View.INVISIBLE);
		tvLimit.setVisibility(View.INVISIBLE);
		tvPrice.setVisibility(View.INVISIBLE);
		// btn1 is the row's only visible action.
		btnOrderly.setText("上架");
		btnGetDown.setVisibility(View.INVISIBLE);
		btnEdit.setVisibility(View.INVISIBLE);
		
		// All three buttons get a listener, but hidden views take no clicks and onClick acts only
		// on btn1.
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

		/**
		 * Only btn1 opens the dialog; any other id falls through to default and does nothing.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn1:
				new AlertDialog.Builder(context)
						.setTitle("确认上架该藏品？")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton(
								"确定",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										// position is the one captured at bind time, so the store
										// id and the item removed after success both come from
										// that snapshot.
										restore(getItem(position).getStoreId(), position);
									}
								})
						.setNegativeButton(
								"取消",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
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
	 * 上架藏品
	 */
	private void restore(String storeId, final int position) {
		// The item is taken before the request, so the success callback removes that object even
		// if the list has shifted in the meantime.
		final MyCommodity item = data.get(position);
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {
			// The request carries only the store id from the confirmed item.
			SendParams params = RemoteImpl.getInstance().restore(storeId);
			httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					// Logs the request URL when the call starts.
					LogUtils.i(">>>>>>"+getRequestUrl());
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					// Success needs a non-empty body whose RootVo code is "0000". Anything else
					// shows the failure toast and keeps the item in the list.
					if (!TextUtils.isEmpty(result)
							&& "0000".equals(JSON.parseObject(result, RootVo.class).getCode())) {
						((AbstractActivity) context).showShortToast("上架成功");
						// Removes the object captured before the request rather than whatever now
						// sits at that position.
						data.remove(item);
						notifyDataSetChanged();
						//成功之后刷新界面
						EventBus.getDefault().post("PUBLIC_COMMODITY");
					}else {
						((AbstractActivity) context).showShortToast("上架失败");
					}
				}

				// Network or HTTP errors only show a toast, and the item stays listed.
				@Override
				public void onFailure(HttpException error, String msg) {
					((AbstractActivity) context).showShortToast("上架失败");
				}
			});
		} catch (Exception e) {
		}
	}
}
