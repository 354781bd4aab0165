/*
 * Lists a user's collection groups, drawing each row's cover images in a grid with its title, item
 * count and authority label, and lets the user delete a group or switch its authority between
 * "谢绝查看" and "开放所有人" on the server. Each row button gets a MyClickListener bound to that row's
 * position. btn1 opens a confirm dialog that leads to delGroup, and btn2 goes to optionGroup,
 * which picks allVisible or oneselfVisible from the group's current authority. A response whose
 * RootVo code is "0000" counts as success; the adapter then updates the shared data list or the
 * group's authority and calls notifyDataSetChanged, and any other outcome only shows a toast
 * through the context, which must be an AbstractActivity.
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
import android.widget.GridLayout;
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
import com.albevio.artmall.entities.mine.privatehall.MyGroup;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.HttpUtilHelp;

import java.util.List;

/**
 * 我的藏品集adapter
 */
public class MyGroupAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The groups being shown. It is null until setData receives a list, and delGroup removes
	 * entries from this same list after a successful delete.
	 */
	private List<MyGroup> data;
	/**
	 * Created once per adapter from BitmapHelp and reused for every cover image in every row.
	 */
	private BitmapUtils bitmapUtils;
	public MyGroupAdapter(Context context) {
		this.context=context;
		bitmapUtils=BitmapHelp.getBitmapUtilsForImg(context);
	}

	/**
	 * A null argument is ignored, so the previous list stays on screen. The list is stored by
	 * reference, so later removals by delGroup also change the caller's list.
	 */
	public void setData(List<MyGroup> data) {
		if (data!=null) {
			this.data=data;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Zero until setData has been given a non-null list.
		return data == null ? 0 :data.size();
	}

	@Override
	public MyGroup getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and a reused convertView keeps whatever the previous bind set, so
		// every piece of view state below is reset on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_group, null);
		}
		GridLayout glCollectionPic = ViewHolder.getViewById(convertView, R.id.gl_collection_pic);
		TextView tvGroupName = ViewHolder.getViewById(convertView, R.id.tv_collection_name);
		TextView tvGroupNum = ViewHolder.getViewById(convertView, R.id.tv_group_num);
		TextView tvAuthority = ViewHolder.getViewById(convertView, R.id.tv_authority);
		TextView btnGetDown = ViewHolder.getViewById(convertView, R.id.btn2);
		TextView btnEditGroup = ViewHolder.getViewById(convertView, R.id.btn3);
		TextView btnDelGroup = ViewHolder.getViewById(convertView, R.id.btn1);
		
		
		btnEditGroup.setText("编辑藏品集");
		btnDelGroup.setText("删除");
		
		// btn2 is made visible again first because a recycled row may have hidden it for a group
		// with another authority. The edit button stays invisible in every row.
		btnGetDown.setVisibility(View.VISIBLE);
		btnEditGroup.setVisibility(View.INVISIBLE);
		
		//藏品集权限修改
		if ("谢绝查看".equals(getItem(position).getAuthority())) {
			// "谢绝查看" shows "显示" and "开放所有人" shows "隐藏". Any other authority hides btn2, and an
			// invisible view takes no clicks, so optionGroup is reached only for these two values.
			btnGetDown.setText("显示");
		}else if ("开放所有人".equals(getItem(position).getAuthority())) {
			btnGetDown.setText("隐藏");
		}else {//其他权限不更改
			btnGetDown.setVisibility(View.INVISIBLE);
		}
		
		
		// Clearing first stops tiles from an earlier bind of a recycled row from piling up.
		glCollectionPic.removeAllViews();
		if (getItem(position).getCovers() != null) {
			for (String strImg : getItem(position).getCovers()) {
				ImageView img=new ImageView(context);
				GridLayout.LayoutParams params=new GridLayout.LayoutParams();
				// Tile size depends on the number of covers. One cover gets a px180 by px180 tile,
				// two covers each get px90 wide by px180 high, and three or more each get a px90
				// square.
				if (getItem(position).getCovers().length==1) {
					params.height=context.getResources().getDimensionPixelOffset(R.dimen.px180);
					params.width=context.getResources().getDimensionPixelOffset(R.dimen.px180);
				}else if (getItem(position).getCovers().length==2) {
					params.height=context.getResources().getDimensionPixelOffset(R.dimen.px180);
					params.width=context.getResources().getDimensionPixelOffset(R.dimen.px90);
				}else {
					params.height=context.getResources().getDimensionPixelOffset(R.dimen.px90);
					params.width=context.getResources().getDimensionPixelOffset(R.dimen.px90);
				}
				img.setLayoutParams(params);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Each cover string is handed to bitmapUtils as the image source for its tile.
				bitmapUtils.display(img, strImg);
				glCollectionPic.addView(img);
			}
		}
		// Each listener captures this bind's position, and rebinding a recycled row replaces it
		// with a listener for the new position.
		btnEditGroup.setOnClickListener(new MyClickListener(position));
		btnDelGroup.setOnClickListener(new MyClickListener(position));
		btnGetDown.setOnClickListener(new MyClickListener(position));
		
		tvGroupName.setText(getItem(position).getTitle());
		// The group's count fills the %s, so a count of 12 reads 共12件藏品.
		tvGroupNum.setText(String.format("共%s件藏品", getItem(position).getCount()));
		tvAuthority.setText(getItem(position).getAuthority());
		return convertView;
	}
	
	/**
	 * Dispatches on the clicked view's id, so one class serves every row button.
	 */
	private class MyClickListener implements View.OnClickListener {
		private int position;
		public MyClickListener(int position) {
			this.position=position;
		}
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn2:
				optionGroup(position,(TextView) v);
				break;
			case R.id.btn1:
				// Deletion needs confirmation, and only the positive button calls delGroup, with
				// the id of the item at the captured position.
				new AlertDialog.Builder(context)
				.setTitle("确认删除该藏品集？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", 
						new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							delGroup(getItem(position).getId(), position);
						}
						})
				.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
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
	 * 删除收藏集
	 */
	private void delGroup(String groupId,final int position ) {
		final MyGroup group = data.get(position);
		HttpUtils httpUtils=HttpUtilHelp.getHttpUtil();
		try {
			// batchDel is given this single group id, and the SendParams it returns are sent as
			// they are.
			SendParams params= RemoteImpl.getInstance().batchDel(groupId);
			httpUtils.send(params, new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result=responseInfo.result;
					// Success needs a non-empty body whose RootVo code is "0000". An empty body or
					// any other code shows the failure toast and leaves the list unchanged.
					if (!TextUtils.isEmpty(result)&&"0000".equals(JSON.parseObject(result, RootVo.class).getCode())) {
						// Removes the group taken at click time, so the local list stays in step
						// with the server even if another row was removed in between.
						data.remove(group);
						notifyDataSetChanged();
						((AbstractActivity)context).showShortToast("删除成功");
					}else {
						((AbstractActivity)context).showShortToast("删除失败");
					}
				}
				
				// A network or HTTP error only shows a toast, and the row stays as it is.
				@Override
				public void onFailure(HttpException error, String msg) {
					((AbstractActivity)context).showShortToast("删除失败");
				}
			});
		} catch (Exception e) {
		}		
	}
	
	/**
	 * 藏品集权限的修改
	 * 谢绝查看：显示
	 * 开放所有人：隐藏
	 * @param position
	 */
	private void optionGroup(int position,TextView tv) {
		// Reads the authority at click time; a successful toggle has stored the new one.
		MyGroup group = data.get(position);
		// Only the two known authorities trigger a request. Any other value does nothing, which
		// matches btn2 being hidden for those groups.
		if ("谢绝查看".equals(getItem(position).getAuthority())) {
			allVisible(group,tv);
		}else if ("开放所有人".equals(getItem(position).getAuthority())) {
			oneselfVisible(group,tv);
		}
	}
	
	/**
	 * 所有人都可见
	 */
	private void allVisible(final MyGroup group,final TextView tv) {
		HttpUtils httpUtils=HttpUtilHelp.getHttpUtil();
		try {
			// The request is built from the group's id alone; the new authority is implied by
			// which RemoteImpl method is called.
			SendParams params=RemoteImpl.getInstance().allVisible(group.getId());
			httpUtils.send(params, new RequestCallBack<String>() {
				
				@Override
				public void onStart() {
					super.onStart();
					// Logs the URL before the request runs, for tracing which call was made.
					LogUtils.i(">>>>>>>>"+getRequestUrl());
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result=responseInfo.result;
					if (!TextUtils.isEmpty(result)&&"0000".equals(JSON.parseObject(result, RootVo.class).getCode())) {
						// The group keeps its new authority, so the label and the next click follow it.
						group.setAuthority("开放所有人");
						// The clicked label is set directly as well as through
						// notifyDataSetChanged, so the view that was tapped changes even before
						// the list rebinds.
						tv.setText("隐藏");
						notifyDataSetChanged();
					}else {
						((AbstractActivity)context).showShortToast("操作失败");
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					((AbstractActivity)context).showShortToast("操作失败");
				}
			});
		} catch (Exception e) {
		}		
	}
	
	/**
	 * 自己可见
	 */
	private void oneselfVisible(final MyGroup group,final TextView tv) {
		HttpUtils httpUtils=HttpUtilHelp.getHttpUtil();
		try {
			// Reverse of allVisible: the same id-only request, but through oneselfVisible.
			SendParams params=RemoteImpl.getInstance().oneselfVisible(group.getId());
			httpUtils.send(params, new RequestCallBack<String>() {
				
				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i(">>>"+getRequestUrl());
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result=responseInfo.result;
					if (!TextUtils.isEmpty(result)&&"0000".equals(JSON.parseObject(result, RootVo.class).getCode())) {
						// As in allVisible, the group keeps its new authority.
						group.setAuthority("谢绝查看");
						// The label flips back to "显示", so the next click on this row goes to
						// allVisible.
						tv.setText("显示");
						notifyDataSetChanged();
					}else {
						((AbstractActivity)context).showShortToast("操作失败");
					}
					
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					((AbstractActivity)context).showShortToast("操作失败");
				}
			});
		} catch (Exception e) {
		}		
	}
}
