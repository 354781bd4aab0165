/*
 * Shows a server-fetched, grouped friend list and lets the user pick friends in one of three modes
 * chosen by the launching intent: creating a group room, adding members to an existing room, or
 * browsing contacts. onCreate reads the mode and room type, sets labels and request parameters,
 * then loadDate fetches the groups and flattens them into header rows (type 1) and friend rows in
 * friends, which setView hands to FriendsAdapter. The title-bar button either returns newly picked
 * friends as the activity result (FROM_ADD) or posts a room-creation request and writes the room
 * into the local rooms table (FROM_CREATE). For ROOM_TYPE_ZY, getSameHobby fetches matched users,
 * and accepting the dialog merges them with friends into allFriends, which createRoom then uses
 * instead.
 */
package com.albevio.artmall.activity.message;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.avoscloud.leanchatlib.db.RoomsTable;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.activity.store.HaveLaunchedActivity;
import com.albevio.artmall.adapter.FriendsAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.FriendListVo;
import com.albevio.artmall.entities.FriendVo;
import com.albevio.artmall.entities.FriendsVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.message.RoomVo;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.PinnedSectionListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class FriendListActivity extends AbstractActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private PinnedSectionListView mLv;
	private TextView emptyTv, topTv;
	/**
	 * Flattened list where type 1 rows are section headers and other rows are friends; its indices
	 * equal ListView positions, so selectedList and onItemClick index straight into it.
	 */
	private ArrayList<FriendVo> friends;
	/**
	 * Filled only when the matched-users dialog is accepted: every row of friends followed by the
	 * matched users.
	 */
	private ArrayList<FriendVo> allFriends;// 全部好友
	private String roomHead = "";
	/**
	 * Positions in friends of people already in the room, built by setView only in FROM_ADD mode;
	 * addFriends uses it to leave them out of the result.
	 */
	private ArrayList<Integer> selectedList = null;
	public static final String FROM_KEY = "from";
	public static final String ROOM_TYPE_KEY = "room_type";
	public static final String FRIENDS_KEY = "friends";
	public static final int FROM_CREATE = 0;
	public static final int FROM_ADD = 1;
	public static final int FROM_CONTACT = 2;
	public static final int ROOM_TYPE_NORMAL = 0;// 普通群组
	public static final int ROOM_TYPE_ZY = 1;// 掌眼
	private String name;// 普通群组名字
	private String groupType;// 群聊类型
	private String groupTypeId;
	private int from = FROM_CREATE;
	private int roomType = ROOM_TYPE_NORMAL;
	/**
	 * Sent to getFriendList: onCreate sets "0" for ROOM_TYPE_ZY and "1" for ROOM_TYPE_NORMAL.
	 */
	private String paramsType = "0";
	private FriendsAdapter mAdapter;
	/** 掌眼需要的参数 */
	private String commodityId = "";
	private String commodityUserId = "";
	/**
	 * Stays true until matched users are accepted; then createRoom switches to allFriends and
	 * click stops offering matching.
	 */
	private boolean randomInvate = true;// 随机邀请好友
	private String commodityImg;
	private HttpHandler<String> xUtilsHandle;
	/**
	 * Static so other screens can set it to make onResume reload; onCreate and setView reset it to
	 * false.
	 */
	public static boolean refreshFalg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_list);
		mLv = (PinnedSectionListView) findViewById(R.id.lv1);
		emptyTv = (TextView) findViewById(R.id.tv1);
		topTv = (TextView) findViewById(R.id.tv2);
		mLv.setEmptyView(emptyTv);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("确定");
		rightText.setOnClickListener(this);
		// A default of -1 marks a missing extra, which the switch below turns into a
		// RuntimeException; roomType is handled the same way.
		from = getIntent().getIntExtra(FROM_KEY, -1);
		roomType = getIntent().getIntExtra(ROOM_TYPE_KEY, -1);
		refreshFalg = false;
		randomInvate = true;
		switch (from) {
		case -1:
			throw new RuntimeException("需要传入一个 from");
		case FROM_CREATE:
			name = getIntent().getStringExtra("ROOM_NAME");
			mLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			titleText.setText("选择好友");
			LogUtil.i("创建会话");
			break;
		case FROM_ADD:
			mLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			findViewById(R.id.rely1).setVisibility(View.GONE);
			titleText.setText("选择好友");
			LogUtil.i("邀请好友");
			break;
		// Contact mode keeps the default choice mode and hides the confirm button, so a tap on a
		// friend opens a chat instead of checking it.
		case FROM_CONTACT:
			rightText.setText("添加");
			rightText.setVisibility(View.GONE);
			titleText.setText("通讯录");
			findViewById(R.id.rely1).setVisibility(View.VISIBLE);
			topTv.setText("新的好友");
			LogUtil.i("通讯录");
			break;
		}
		switch (roomType) {
		case -1:
			throw new RuntimeException("需要传入一个 roomType");
		case ROOM_TYPE_ZY:
			commodityId = getIntent().getStringExtra("COMMODITY_ID");
			commodityUserId = getIntent().getStringExtra("COMMODITY_UID");
			commodityImg = getIntent().getStringExtra("COMMODITY_IMG");
			// In FROM_ADD the top row was hidden above and stays hidden; the other modes show it
			// for matching.
			if (from != FROM_ADD) {
				findViewById(R.id.rely1).setVisibility(View.VISIBLE);
			}
			topTv.setText("邀请圈内朋友");
			paramsType = "0";
			LogUtil.i("掌眼");
			break;
		case ROOM_TYPE_NORMAL:
			paramsType = "1";
			groupType = getIntent().getStringExtra("group_type");
			groupTypeId = getIntent().getStringExtra("group_type_id");
			LogUtil.i("普通群组 " + groupType + "  " + groupTypeId);
			// Normal rooms pass null commodity values on to addRomm.
			commodityId = null;
			commodityUserId = null;
			commodityImg = null;
		}
		// Runs after the switches because the request depends on paramsType.
		loadDate();
		mLv.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first load already ran in onCreate, and onCreate cleared the flag, so this reloads
		// only when another screen has set it.
		if (refreshFalg) {
			loadDate();
		}
	};

	private void loadDate() {
		try {
			HttpUtils httpUtils = new HttpUtils();
			SendParams params = RemoteImpl.getInstance().getFriendList(paramsType);
			// The progress dialog is shown before sending; both callbacks call dismiss.
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();
			xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					LogUtil.i("，，，，，>>>>>" + getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtil.i(result);
					dismiss();
					if (!TextUtils.isEmpty(result)) {
						FriendListVo temp = JSON.parseObject(result, FriendListVo.class);
						if ("0000".equals(temp.getCode())) {
							// Reusing and clearing the list keeps a reload from appending
							// duplicates.
							if (Utils.isEmptyList(friends)) {
								friends = new ArrayList<FriendVo>();
							} else {
								friends.clear();
							}
							FriendVo f;
							// Example: groups A with two friends, B with none and C with one give
							// [header A, f1, f2, header C, f3]; an empty group adds no header.
							for (int i = 0; i < temp.getResult().size(); i++) {
								if (Utils.isEmptyList(temp.getResult().get(i).getResult())) {
									continue;
								}
								f = new FriendVo();
								f.setType(1);
								f.setNickName(temp.getResult().get(i).getClassName());
								friends.add(f);
								for (int j = 0; j < temp.getResult().get(i).getResult().size(); j++) {
									friends.add(temp.getResult().get(i).getResult().get(j));
								}
							}
							// Returning here means the failure toast appears only for an empty
							// body or a non-"0000" code.
							setView();
							return;
						}
					}
					showShortToast("数据加载失败");
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					showShortToast("数据加载失败");
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setView() {
		// A new adapter is built on each load, replacing any state kept by the previous one.
		mAdapter = new FriendsAdapter(this);
		mAdapter.setFriends(friends);
		mAdapter.setmLv(mLv);
		mLv.setAdapter(mAdapter);
		if (from == FROM_ADD) {
			// Caller-supplied current members are matched against friend rows by userId, header
			// rows skipped. Example: a member with userId "7" found at position 3 checks item 3
			// and adds 3 to selectedList; a friend listed under two groups is checked at both
			// positions.
			ArrayList<FriendVo> member = (ArrayList<FriendVo>) getIntent().getSerializableExtra(FRIENDS_KEY);
			if (!Utils.isEmptyList(member)) {
				selectedList = new ArrayList<Integer>();
				for (int i = 0; i < friends.size(); i++) {
					for (int j = 0; j < member.size(); j++) {
						if (friends.get(i).getType() != 1 && friends.get(i).getUserId().equals(member.get(j).getUserId())) {
							mLv.setItemChecked(i, true);
							selectedList.add(i);
						}
					}
				}
			}
			// selectedList is null here when no members were passed.
			mAdapter.setSelectedList(selectedList);
			mAdapter.notifyDataSetChanged();
		}
		refreshFalg = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.i(position);
		// Header rows (type 1) ignore taps.
		if (friends.get(position).getType() == 0) {
			if (from == FROM_CONTACT) {
				// 跳转
				ChatRoomActivity.chatByUserId(this, friends.get(position).getUserId(), friends.get(position).getNickName(),
						friends.get(position).getIconPath());
			} else {
				// In the selection modes the ListView toggles the check itself; this redraws the
				// rows afterwards.
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_tv:
			switch (from) {
			case FROM_ADD:
				// addFriends sets the result before finish, so the caller receives it.
				addFriends();
				finish();
				break;
			case FROM_CREATE:
				// Before matched users are accepted only friends is used; afterwards allFriends,
				// which also holds the matched users.
				if (randomInvate) {
					createRoom(friends);
				} else {
					createRoom(allFriends);
				}
				break;
			}
			break;
		// tv1 is the list's empty view; tapping it closes the screen.
		case R.id.tv1:
			finish();
			mLv.getCheckedItemPosition();
			break;
		}
	}

	private void addFriends() {
		boolean flag = true;
		ArrayList<FriendVo> newFriends = new ArrayList<FriendVo>();
		for (int i = 0; friends != null && i < friends.size(); i++) {
			// Only selected friend rows count; header rows are skipped by the type check.
			if (friends.get(i).isSelected() && friends.get(i).getType() == 0) {
				flag = true;
				// 要加的人不能是原来的成员
				for (int j = 0; selectedList != null && j < selectedList.size(); j++) {
					if (selectedList.get(j) == i) {
						flag = false;
					}
				}
				if (flag) {
					newFriends.add(friends.get(i));
				}
			}
		}
		Intent intent = new Intent();
		// RESULT_OK is set even when newFriends is empty.
		intent.putExtra(FRIENDS_KEY, newFriends);
		setResult(RESULT_OK, intent);
	}

	private void createRoom(final ArrayList<FriendVo> friends) {
		// The parameter shadows the friends field and is either friends or allFriends.
		if (Utils.isEmptyList(friends)) {
			showShortToast("至少选择一个好友");
			return;
		}
		// Example: selected friends with ids 3 and 8 and nicknames A and B give members "3,8" and
		// a message listing "A,B" followed by the closing phrase.
		final StringBuffer buffer = new StringBuffer("你邀请了 ");
		StringBuffer members = new StringBuffer();
		for (int i = 0; i < friends.size(); i++) {
			if (friends.get(i).isSelected() && friends.get(i).getType() == 0) {
				members.append(friends.get(i).getUserId() + ",");
				buffer.append(friends.get(i).getNickName() + ",");
			}
		}
		// Matched users count here because showAlertDialog marked each one selected.
		if (members.length() < 1) {
			showShortToast("至少选择一个好友");
			return;
		}
		// Trims the trailing comma from both buffers; the check above guarantees at least one
		// entry was appended.
		members.setLength(members.length() - 1);
		buffer.setLength(buffer.length() - 1);
		buffer.append("加入群聊");
		loadingProgressDialog = new LoadingProgressDialog(this);
		loadingProgressDialog.setMessage("正在创建群组..");
		loadingProgressDialog.show();
		HttpUtils http = new HttpUtils();
		SendParams params = RemoteImpl.getInstance().addRomm(commodityId, commodityUserId, name, null, members.toString(),
				groupType, groupTypeId);

		http.send(params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				LogUtil.i(getRequestUrl());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("onSuccess==" + responseInfo.result);
				dismiss();
				RoomVo room = JSON.parseObject(responseInfo.result, RoomVo.class);
				// On success the local room row gets the name and invite message, with type 1 for
				// normal rooms or type 2 plus the commodity fields for ROOM_TYPE_ZY.
				if ("0000".equals(room.getCode())) {
					showShortToast("创建成功");
					ContentValues cv = new ContentValues();
					cv.put("room_name", name);
					cv.put("msg", buffer.toString());

					switch (roomType) {
					case ROOM_TYPE_NORMAL:
						cv.put("type", 1);
						cv.put("uid", "");
						cv.put("head", "");
						RoomsTable.getCurrentUserInstance().updateRoom(room.getRoomId(), cv);
						break;
					case ROOM_TYPE_ZY:
						cv.put("type", 2);
						cv.put("uid", "");
						cv.put("head", "");
						cv.put("commodityId", commodityId);
						cv.put("commodityUserId", commodityUserId);
						cv.put("commodityImg", commodityImg);
						RoomsTable.getCurrentUserInstance().updateRoom(room.getRoomId(), cv);
						Bundle data = new Bundle();
						data.putInt("KEY", 3);
						// Raises HaveLaunchedActivity's static refresh flag.
						HaveLaunchedActivity.refrshFlag = true;
						break;
					}
					FriendListActivity.this.finish();
				} else {
					showShortToast(room.getMsg());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtil.i("onFailure==" + msg);
				dismiss();
				showShortToast(getString(R.string.on_failure));
			}
		});
	}

	public void click(View view) {
		// Contact mode opens NewFriendsActivity; for ROOM_TYPE_ZY matching runs only while
		// randomInvate is still true, otherwise a toast reports friends were already invited.
		if (from == FROM_CONTACT) {
			Intent intent = new Intent(this, NewFriendsActivity.class);
			startActivity(intent);
		} else if (roomType == ROOM_TYPE_ZY) {
			if (randomInvate) {
				getSameHobby();
			} else {
				showShortToast("已经为您邀请了圈内朋友");
			}
		}
	}

	/**
	 * 根据当前好友列表匹配圈内朋友
	 */
	private void getSameHobby() {
		if (friends == null) {
			showShortToast("数据加载失败");
			return;
		}
		StringBuffer arrId = new StringBuffer();
		// Builds a comma-separated list of friend userIds, skipping headers; example [header, id
		// 1, id 2] gives "1,2" because the separator is left off only at the last row.
		for (int i = 0; i < friends.size(); i++) {
			if (friends.get(i).getType() != 1) {
				if (i == friends.size() - 1) {
					arrId.append(friends.get(i).getUserId());
				} else {
					arrId.append(friends.get(i).getUserId() + ",");
				}
			}
		}
		loadingProgressDialog = new LoadingProgressDialog(this);
		loadingProgressDialog.setMessage("邀请圈内朋友");
		loadingProgressDialog.show();
		HttpUtils http = new HttpUtils();
		// 好友id拼成的字符串
		SendParams params = null;
		try {
			// On an encoding failure the exception is printed and params stays null.
			params = RemoteImpl.getInstance().getSameHobby(arrId.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				LogUtil.i(getRequestUrl());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.i("onSuccess==" + responseInfo.result);
				dismiss();
				FriendsVo fs = JSON.parseObject(responseInfo.result, FriendsVo.class);
				if ("0000".equals(fs.getCode())) {
					if (!Utils.isEmptyList(fs.getResult())) {
						// 推荐圈内好友的对话框，选择是的话，把他们加入邀请列表
						showAlertDialog(fs.getResult());
					} else {
						showShortToast("没有匹配到圈内朋友");
					}
				} else {
					showShortToast(fs.getMsg());
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtil.i("onFailure==" + msg);
				dismiss();
				showShortToast(getString(R.string.on_failure));
			}
		});
	}

	private void showAlertDialog(final ArrayList<FriendVo> fs) {
		String[] items = new String[fs.size()];
		for (int i = 0; i < fs.size(); i++) {
			items[i] = fs.get(i).getNickName();
			// Each matched user is marked selected up front so createRoom picks them up once they
			// are merged into allFriends.
			fs.get(i).setSelected(true);
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(String.format("为您匹配到%d位藏友", items.length));
		// A null listener makes the names display only; tapping one selects nothing.
		dialog.setItems(items, null);
		dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Rebuilt on each acceptance as friends followed by the matched users, so
				// accepting twice does not stack earlier matches.
				if (Utils.isEmptyList(allFriends)) {
					allFriends = new ArrayList<FriendVo>();
				}
				allFriends.clear();
				allFriends.addAll(friends);
				allFriends.addAll(fs);
				randomInvate = false;
			}
		});
		// Declining does nothing: randomInvate stays true and createRoom keeps using friends only.
		dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}
}
