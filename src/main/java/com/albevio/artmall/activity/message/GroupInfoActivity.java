/*
 * Shows a group chat's settings screen: it fetches the room's members for the `convid` passed in
 * the Intent, lists them in a grid with the owner first and an add entry last, and lets the user
 * add friends, leave, or, as owner, remove members or dismiss the room. `loadData` feeds
 * `setView`. From there, the grid listeners, the exit button and the friend picker's result all
 * lead to `updateRoomUser`, `delRoom` or `showAlertDialog`. The adapter's member list is shared
 * state: its last item is the add placeholder except while delete mode is on. `owner` and
 * `roomType` are only set by `setView`, so the click handlers depend on a successful load.
 */
package com.albevio.artmall.activity.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.avoscloud.leanchatlib.db.RoomsTable;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.adapter.FriendsGridAdapter;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.activity.store.HaveLaunchedActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.FriendVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.message.GroupRoomInfoVo;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.MyGridView;

import java.util.ArrayList;

public class GroupInfoActivity extends AbstractActivity implements
		AdapterView.OnItemLongClickListener, View.OnTouchListener, FriendsGridAdapter.MemberClickCallback,
		AdapterView.OnItemClickListener, View.OnClickListener,CompoundButton.OnCheckedChangeListener {

	private MyGridView mGv;
	private FriendsGridAdapter mAdapter;
	private TextView nameTv;
	private TextView typeTv;
	private TextView ownerTv;
	private TextView exitGroupTv;

	/**
	 * Room id from the "convid" extra; it is the key for every server call, for the per-user mute
	 * preference and for deleting the local room.
	 */
	private String convid;
	private String roomType;
	private String owner;
	/**
	 * Member count shown in the title, including the owner but not the add placeholder; it stays 0
	 * until `setView` runs.
	 */
	private int count;

	private final int REQUEST_CODE = 10;
	private final int RESULT_CODE = 20;
	/**
	 * Action codes for `showAlertDialog`; `DEL_ROOM` and `EXIT_ROOM` are matched there by the
	 * literal cases 0 and 1.
	 */
	private final int DEL_ROOM = 0;
	private final int EXIT_ROOM = 1;
	private final int KICK=2;
	private final int NO_EXIST=3;
	private final int OTHER=4;
	private final String TYPE_DEL = "2";
	private final String TYPE_ADD = "1";
	private Switch mSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_info);
		convid = getIntent().getStringExtra("convid");
		initView();
		loadData();
	}

	private void initView() {
		// `count` is still 0 here, so the title reads "(0)" until `setView` replaces it.
		titleText.setText("群聊消息" + "(" + count + ")");
		mGv = (MyGridView) findViewById(R.id.gv);
		nameTv = (TextView) findViewById(R.id.tv1);
		typeTv = (TextView) findViewById(R.id.tv2);
		ownerTv = (TextView) findViewById(R.id.tv3);
		mSwitch = (Switch) findViewById(R.id.switch1);
	}

	// 开启载入框
	private void loadData() {
		try {
			HttpUtils httpUtils = new HttpUtils();
			// A cache expiry of 0 makes each load fetch current membership instead of reusing a
			// cached reply.
			httpUtils.configCurrentHttpCacheExpiry(0);
			SendParams params = RemoteImpl.getInstance().getRoomUsers(convid);
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();

			xUtilsHandle = httpUtils.send(params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
							LogUtil.i("，，，，，>>>>>" + getRequestUrl());
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							LogUtil.i("onSuccess" + result);
							// The progress dialog is closed before parsing, so every branch below
							// leaves it closed.
							dismiss();
							if (!TextUtils.isEmpty(result)) {
								GroupRoomInfoVo temp = JSON.parseObject(result,
										GroupRoomInfoVo.class);
								if ("0000".equals(temp.getCode())) {
									// The owner is not part of `getResult()` (`setView` adds the
									// owner separately), so only a non-owner is searched for in
									// the list. For example, if user B was removed, B is missing
									// from the list and the KICK dialog offers to drop the local
									// room.
									if(!App.getInstance().getUserId_2().equals(temp.getUserId())){
										boolean isCon=false;
										for(FriendVo f:temp.getResult()){
											if(f.getUserId().equals(App.getInstance().getUserId_2())){
												isCon=true;
												break;
											}
										}
										if(isCon){
											setView(temp);
										}else{
											showAlertDialog(KICK, "您已被管理员移出该群");
										}
									}else{
										setView(temp);
									}
								} else if("0612".equals(temp.getCode())){
									showAlertDialog(NO_EXIST, "群组已解散，是否删除？");
								}else{
									showAlertDialog(OTHER, "群组异常，是否删除？");
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtil.i(msg);
							dismiss();
							showShortToast(getString(R.string.on_failure));
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the grid list in a fixed order: owner at index 0, then `count`, then the add
	 * placeholder. For example, 3 members from the server become 4 with the owner, the title shows
	 * (4), and the list holds 5 entries with the add entry last.
	 */
	private void setView(GroupRoomInfoVo group) {
		if (mAdapter == null) {
			mAdapter = new FriendsGridAdapter(this);
		}
		owner = group.getUserId();
		roomType = group.getIsZY();
		// The exit button gets its listener only here, so `onClick` never runs before `owner` is
		// set.
		exitGroupTv=(TextView) findViewById(R.id.btn1);
		exitGroupTv.setOnClickListener(this);
		if (owner.equals(App.getInstance().getUserId_2())) {
			exitGroupTv.setText("解散群组聊天");
		} else {
			exitGroupTv.setText("删除并退出");
		}
		FriendVo object = new FriendVo();
		object.setIconPath(group.getIconPath());
		object.setNickName(group.getNickName());
		object.setUserId(group.getUserId());
		group.getResult().add(0, object);
		count = group.getResult().size();
		titleText.setText("群聊消息" + "(" + count + ")");
		FriendVo add = new FriendVo("", "添加好友");
		group.getResult().add(add);

		mAdapter.setMember(group.getResult());
		mAdapter.setCallback(this);
		mGv.setAdapter(mAdapter);

		nameTv.setText(group.getName());
		if (TextUtils.isEmpty(group.getClassName())) {
			findViewById(R.id.l2).setVisibility(View.GONE);
		} else {
			typeTv.setText(group.getClassName());
		}
		ownerTv.setText(group.getNickName());

		mGv.setOnItemLongClickListener(this);
		mGv.setOnItemClickListener(this);
		mGv.setOnTouchListener(this);
		mSwitch.setOnCheckedChangeListener(this);
		// Restores the switch from preferences scoped to the current user and keyed by `convid`;
		// if this changes the state, `onCheckedChanged` writes the same value back.
		mSwitch.setChecked(SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).getBoolean(convid));
	}

	// 删除项目
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only the owner can enter delete mode, only once, and not by long-pressing the last cell.
		// Entering it removes the trailing add placeholder so every cell is a member.
		if (App.getInstance().getUserId_2().equals(owner)
				&& !mAdapter.isShowDel()) {
			if (position != mAdapter.getMember().size() - 1) {
				mAdapter.setShowDel(true);
				mAdapter.getMember().remove(mAdapter.getMember().size() - 1);
				mAdapter.notifyDataSetChanged();
			}
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch-down on the grid during delete mode leaves it and puts the add placeholder
		// back at the end. Returning false lets the grid still handle the click.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mAdapter.isShowDel()) {
				mAdapter.setShowDel(false);
				FriendVo add = new FriendVo("", "添加好友");
				mAdapter.getMember().add(add);
				mAdapter.notifyDataSetInvalidated();
			}
			break;
		default:
			break;
		}

		return false;
	}

	private void add() {
		Intent intent = new Intent(this, FriendListActivity.class);
		// The list passed on includes the owner and the add placeholder. `roomType` must be a
		// numeric string or `parseInt` throws.
		intent.putExtra("friends", mAdapter.getMember());
		intent.putExtra("from", 1);
		intent.putExtra("room_type",Integer.parseInt(roomType));
		startActivityForResult(intent, REQUEST_CODE);
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with data is handled; a null or empty selection sends nothing.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK
				&& data != null) {
			ArrayList<FriendVo> newFriends = (ArrayList<FriendVo>) data
					.getSerializableExtra("friends");
			if (!Utils.isEmptyList(newFriends)) {
				updateRoomUser(newFriends, "1",0);
			}
		}
	}

	/**
	 * 1 表示添加  2表示删除
	 * @param newFriends
	 * @param type
	 * @param position 只对删除有效
	 */
	private void updateRoomUser(final ArrayList<FriendVo> newFriends,
			final String type,final int position) {
		// Joins user ids with commas and no trailing comma, so ids a, b, c become "a,b,c".
		StringBuffer members = new StringBuffer();
		for (int i = 0; i < newFriends.size(); i++) {
			if (i == newFriends.size() - 1) {
				members.append(newFriends.get(i).getUserId());
			} else {
				members.append(newFriends.get(i).getUserId() + ",");
			}
		}
		try {
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			SendParams params = RemoteImpl.getInstance().updateRoomUser(
					members.toString(), convid,type);
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();

			xUtilsHandle = httpUtils.send(params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
							LogUtil.i("，，，，，>>>>>" + getRequestUrl());
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							LogUtil.i("onSuccess" + result);
							dismiss();
							if (!TextUtils.isEmpty(result)) {
								RootVo temp = JSON.parseObject(result,
										GroupRoomInfoVo.class);
								if ("0000".equals(temp.getCode())) {
									if(type=="1"){
										// Add path: the new friends are inserted before the last
										// element, the placeholder. `count` is `size-1`, so the
										// placeholder is excluded; 5 entries plus 2 new give 7 and
										// a count of 6.
										mAdapter.getMember().addAll(mAdapter.getMember().size()-1, newFriends);
										mAdapter.notifyDataSetChanged();
										count=mAdapter.getMember().size()-1;
									}else{
										// Removal path: if the removed id is the current user's
										// own, the user has left, so the screen closes and the
										// local preference and room record are cleared.
										if(newFriends.get(0).getUserId().equals(App.getInstance().getUserId_2())){
											setResult(RESULT_OK);
											GroupInfoActivity.this.finish();
											SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).remove(convid);
											RoomsTable.getCurrentUserInstance().deleteRoom(convid);
											HaveLaunchedActivity.refrshFlag=true;
										}else{
											// `position` is the grid index from `del`. Delete mode
											// has already dropped the placeholder, so `count` is
											// the full size.
											mAdapter.getMember().remove(position);
											mAdapter.notifyDataSetChanged();
											count=mAdapter.getMember().size();
										}
									}
									titleText.setText("群聊消息" + "(" + count + ")");
								} else if("0612".equals(temp.getCode())){
									showAlertDialog(NO_EXIST, "群组已解散");
								}else if("0613".equals(temp.getCode())){
									showAlertDialog(KICK, "您已被管理员移出该群");
								}else{
									showShortToast(temp.getMsg());
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtil.i(msg);
							dismiss();
							showShortToast(getString(R.string.on_failure));
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// / 删除项目
	@Override
	public void del(int position) {
		ArrayList<FriendVo> newFriends=new ArrayList<>();
		newFriends.add(mAdapter.getMember().get(position));
		updateRoomUser(newFriends, "2",position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Outside delete mode, the last cell opens the friend picker and any other cell opens that
		// user's profile; in delete mode a tap does neither.
		if (!mAdapter.isShowDel()
				&& (position == mAdapter.getMember().size() - 1)) {
			add();
		}
		
		if(!mAdapter.isShowDel()&&position!=mAdapter.getMember().size() - 1){
			PersonCenterActivity.toMineActivity(this, mAdapter.getMember().get(position).getUserId());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			// The owner is asked to dismiss the room; anyone else is asked to leave it.
			if (owner.equals(App.getInstance().getUserId_2())) {
				showAlertDialog(DEL_ROOM,"是否要解散该群?");
			} else {
				showAlertDialog(EXIT_ROOM,"是否要退出该群?");
			}
			break;

		default:
			break;
		}
	}

	private void delRoom(String roomId) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		SendParams params = null;
		// A failure to build the request is swallowed and leaves `params` null, so no request is
		// sent and no dialog appears.
		try {
			params = RemoteImpl.getInstance().delRoom(roomId);
		} catch (Exception e) {
		}
		if (params != null) {
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();
			xUtilsHandle = httpUtils.send(params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
							LogUtil.i("，，，，，>>>>>" + getRequestUrl());
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							LogUtil.i("onSuccess" + result);
							dismiss();
							if (!TextUtils.isEmpty(result)) {
								RootVo temp = JSON.parseObject(result,
										GroupRoomInfoVo.class);
								// On code "0000" the screen closes, the mute preference and local
								// room record are removed, and `HaveLaunchedActivity.refrshFlag`
								// is set.
								if ("0000".equals(temp.getCode())) {
									setResult(RESULT_OK);
									GroupInfoActivity.this.finish();
									SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).remove(convid);
									RoomsTable.getCurrentUserInstance().deleteRoom(convid);
									HaveLaunchedActivity.refrshFlag=true;
								} else {
									showShortToast(temp.getMsg());
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtil.i(msg);
							dismiss();
							showShortToast(getString(R.string.on_failure));
						}
					});
		}
	}

	private void showAlertDialog(final int type, String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(message);
		dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the "是" button acts; "否" just closes the dialog.
				switch (type) {
				case 0:
					delRoom(convid);
					break;
				case 1:
					// Leaving sends the current user's own id with position 0. `updateRoomUser`
					// then matches that id and finishes rather than using the position.
					ArrayList<FriendVo> newFriends=new ArrayList<>();
					FriendVo friend=new FriendVo(App.getInstance().getUserId_2());
					newFriends.add(friend);
					updateRoomUser(newFriends, "2",0);
					break;
				case KICK:
				case NO_EXIST:
				case OTHER:
					// KICK, NO_EXIST and OTHER all drop the local copy of the room and close the
					// screen.
					setResult(RESULT_OK);
					GroupInfoActivity.this.finish();
					SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).remove(convid);
					RoomsTable.getCurrentUserInstance().deleteRoom(convid);
					HaveLaunchedActivity.refrshFlag=true;
					break;
				}
			}
		});
		dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}
	
	/**
	 * Toggling the switch from row l7 triggers `onCheckedChanged`, which persists the new state.
	 */
	public void click(View view){
		switch (view.getId()) {
		case R.id.l7:
			if(mSwitch.isChecked()){
				mSwitch.setChecked(false);
			}else{
				mSwitch.setChecked(true);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saves the switch state per user id under the `convid` key, the same place `setView`
		// reads it from.
		SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaBoolean(convid, isChecked);
	}
}
