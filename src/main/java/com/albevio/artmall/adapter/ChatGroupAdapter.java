/*
 * Lists chat groups as rows showing the group name and participant count, each with a button whose
 * label and action depend on the row's flag: "0" offers joining, and any other value offers
 * entering. A click does nothing unless the hosting activity reports a logged-in user. Joining
 * sends a request built by RemoteImpl.adRoomUser and shows a loading dialog; on a "0000" reply it
 * opens the chat, sets the row's flag to "1" and refreshes, so the same row then shows the enter
 * button. The context must be an AbstractActivity, because clicks and toasts cast it.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.message.GroupRoomInfoVo;
import com.albevio.artmall.entities.message.RoomVo;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.List;

public class ChatGroupAdapter extends BaseAdapter{
	
	private Context context;
	private List<RoomVo> data;
	
	public ChatGroupAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * A null list is ignored and the previous rows stay, but the adapter still refreshes.
	 */
	public void setData(List<RoomVo> data) {
		if(data!=null){
			this.data = data;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Until setData supplies a list, the adapter reports zero rows.
		return data==null?0:data.size();
	}

	@Override
	public RoomVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A recycled row is reused when one is given. The button's listener is replaced on every
		// bind, so a recycled row never keeps another position's action.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_have_launched, null);
		}
		TextView tvGroupName = ViewHolder.getViewById(convertView,
				R.id.tv_group_name);
		TextView tvGroupInfo = ViewHolder.getViewById(convertView,
				R.id.tv_group_info);
		TextView btnAddGroup = ViewHolder.getViewById(convertView,
				R.id.btn_add_group);
		tvGroupName.setText(data.get(position).getName());
		tvGroupInfo.setText(String.format("%s人参与",
				data.get(position).getPersionNum()));
		// Only the exact string "0" selects the join action; null or any other value falls to the
		// enter branch.
		if("0".equals(data.get(position).getFlag())){
			//显示加入掌眼按钮
			btnAddGroup.setText("加入掌眼");
			// The listener captures the position and the kind of action: 0 means join and 1 means
			// enter.
			btnAddGroup.setOnClickListener(new OnClick(position,0));
		}else{
			//显示进入掌眼按钮
			btnAddGroup.setText("进入掌眼");
			btnAddGroup.setOnClickListener(new OnClick(position,1));
		}
		return convertView;
	}

	class OnClick implements View.OnClickListener{
		
		final int position;
		final int flag;
		
		public OnClick(int position,int flag){
			this.position = position;
			this.flag = flag;
		}

		@Override
		public void onClick(View v) {
			// This cast requires the adapter's context to be an AbstractActivity.
			if(((AbstractActivity)context).isLogin()){
				switch (flag) {
				// Join passes type "1" to addRoom, and the chat screen opens only after the server
				// accepts the request.
				case 0:
					//加入掌眼
					addRoom(position,"1");
					break;
				// Entering opens the chat directly with mode 2, while a successful join opens it
				// with mode 1.
				case 1:
					//进入掌眼
					ChatRoomActivity.chatByConversationId(2, "", data.get(position).getName(), "", context,data.get(position).getRoomId());
					break;
				default:
					break;
				}
			}
		}
		
	}
	
	/**
	 * 加入掌眼群，成功后进入聊天
	 * */
	private void addRoom(final int position,String type) {
		try {
			HttpUtils httpUtils = new HttpUtils();
			// A cache expiry of 0 keeps each join request from reusing a cached reply.
			httpUtils.configCurrentHttpCacheExpiry(0);
			SendParams params = RemoteImpl.getInstance().adRoomUser(data.get(position).getRoomId(),type);
			final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(
					context);
			// Both onSuccess and onFailure dismiss the dialog, so it closes on either outcome.
			loadingProgressDialog.show();

			httpUtils.send(params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					LogUtil.i("，，，，，>>>>>" + getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtil.i("onSuccess" + result);
					loadingProgressDialog.dismiss();
					// An empty body only closes the dialog and leaves the row unchanged.
					if (!TextUtils.isEmpty(result)) {
						// The reply is read only for its code and message, through the RootVo
						// type.
						RootVo temp = JSON.parseObject(result,GroupRoomInfoVo.class);
						if ("0000".equals(temp.getCode())) {
							ChatRoomActivity.chatByConversationId(1, "", data.get(position).getName(), "", context,data.get(position).getRoomId());
							// Marking the row joined and refreshing flips its button to the enter
							// action. For example, a row with flag "0" shows the enter button
							// after a "0000" reply.
							data.get(position).setFlag("1");
							notifyDataSetChanged();
							showShortToast("您已加入掌眼");
						}else if("0612".equals(temp.getCode())){
							showShortToast("群已解散");
						} else {
							showShortToast(temp.getMsg());
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					LogUtil.i(msg);
					loadingProgressDialog.dismiss();
					showShortToast(context.getString(R.string.on_failure));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This delegates to the activity's toast, so it also requires an AbstractActivity context.
	 */
	protected void showShortToast(String message){
		((AbstractActivity)context).showShortToast(message);
	}
	

}
