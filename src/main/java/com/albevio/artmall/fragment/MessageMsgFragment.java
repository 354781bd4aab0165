/*
 * Lists the current user's recent chat rooms (rows of type 0 or 1 from the local rooms table)
 * under a header whose sections are hidden; a tap opens the chat and a long press offers delete
 * and mark-as-read. onCreate gets the chat manager and an empty room list, onActivityCreated
 * fetches the default EventBus, and onResume registers with it and reloads (or shows an empty list
 * when there is no user id) until onPause unregisters. While registered, every MessageEvent calls
 * loadData, which replaces the rooms list and rebinds the adapter. Because the header sits at list
 * position 0, row position p always maps to rooms.get(p - 1).
 */
package com.albevio.artmall.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.db.RoomsTable;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.avoscloud.leanchatlib.model.Room;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.activity.message.NotifyActivity;
import com.albevio.artmall.adapter.MessageAdapter;
import com.albevio.artmall.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息---- 消息
 */
public class MessageMsgFragment extends BaseFragment  implements AdapterView.OnItemClickListener,View.OnClickListener,AdapterView.OnItemLongClickListener{

	/**
	 * Holds one non-selectable header at position 0 followed by one row per entry in rooms.
	 */
	private ListView mLv;
	private MessageAdapter mAdapter;
	private ChatManager chatManager;
	private EventBus eventBus;
	/**
	 * loadData replaces this with a fresh query result, and onResume clears it in place when there
	 * is no user; the adapter receives it through setRooms.
	 */
	private List<Room> rooms;
	private EditText msgEt,otherEt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatManager = ChatManager.getInstance();
		// Created here so that onResume can clear it even before any query has run.
		if(rooms==null)
			rooms = new ArrayList<Room>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.i("MessageMsgFragment   onCreateView");
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		View view = inflater.inflate(R.layout.fragment_msg_msg, null);
		View headView = inflater.inflate(R.layout.message_msg_top,null);
		mLv = (ListView) view.findViewById(R.id.lv1);
		// Passing false for isSelectable keeps the header from acting as a row, but it still takes
		// position 0.
		mLv.addHeaderView(headView, null, false);

		// These three header sections are hidden, so the header holds a list slot without showing
		// them.
		headView.findViewById(R.id.l1).setVisibility(View.GONE);
		headView.findViewById(R.id.l10).setVisibility(View.GONE);
		headView.findViewById(R.id.rely1).setVisibility(View.GONE);

		mLv.setOnItemClickListener(this);
		mLv.setOnItemLongClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Fetched here because onResume, which runs after this in the lifecycle, registers with
		// it.
		eventBus = EventBus.getDefault();
	}


	/**
	 * 获取消息数据
	 */
	private void loadData(){
		// Only rooms whose type column is 0 or 1 are shown; each call re-queries the database
		// rather than patching the list.
		String selection = "type = ? or type = ?";
		String[] selectionArgs = {"0", "1"};
		rooms=chatManager.findRecentRooms(selection, selectionArgs);
		setView();
	}


	private void setView(){
		// The adapter is built once, but it is handed the current rooms and re-attached on every
		// refresh.
		if(mAdapter==null){
			mAdapter = new MessageAdapter(getActivity());
		}
		mAdapter.setRooms(rooms);
		mLv.setAdapter(mAdapter);
	}



	@Override
	public void onResume() {
		super.onResume();
		// Registration lasts only while the fragment is resumed; events sent while it is paused
		// are missed, but this reload catches up.
		eventBus.register(this);
		// With no user id there is nothing to query, so the list is emptied and redrawn instead.
		if (TextUtils.isEmpty(App.getInstance().getUserId_2())) {
			rooms.clear();
			setView();
		} else {
			loadData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		eventBus.unregister(this);
	}

	/**
	 * Any MessageEvent triggers a full reload, whatever it carries.
	 */
	public void onEvent(MessageEvent event){
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header; for example, a tap on position 3 opens rooms.get(2).
		if(position!=0){
			Room room=rooms.get(position-1);
			// Group type 0 is a one-to-one chat that passes the other user's uid and avatar; every
			// other type opens with type 1 and empty uid and avatar strings.
			if(room.getGroupType()==0)
				ChatRoomActivity.chatByConversationId(0, room.getUid(), room.getRoomName(), room.getRoomHead(), this.getActivity(), room.getConversationId());
			else
				ChatRoomActivity.chatByConversationId(1, "", room.getRoomName(), "", this.getActivity(), room.getConversationId());
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		//消息的conversationid
		String selection = "convid = ?";
		// Re-reads this room's row by conversation id, so the unread count checked below comes
		// from the database and not from the cached list.
		String[] selectionArgs = {rooms.get(position - 1).getConversationId()};
		List<Room> temp = chatManager.findRecentRooms(selection, selectionArgs);
		ArrayList<String> items = new ArrayList<String>();
		// Delete is always item 0, and mark-as-read is added as item 1 only when unread messages
		// exist, so which == 1 can occur only in that case.
		items.add("删除");

		if(temp.get(0).getUnreadCount()>0){
			items.add("标记为已读");
		}
		if(position ==0){
			return true;
		} else {
			String[] itemsStrings = items.toArray(new String[items.size()]);
			new AlertDialog.Builder(getActivity())
					.setItems(itemsStrings, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// which is the index of the tapped entry in itemsStrings.
							switch (which) {
								case 0:
									//删除数据库
									RoomsTable.getCurrentUserInstance().deleteRoom(selectionArgs[0]);
									//刷新adapter
									loadData();
									break;
								case 1:
									//清除未读消息数量
									RoomsTable.getCurrentUserInstance().clearUnread(selectionArgs[0]);
									//刷新adapter中的itemlist
									loadData();
									break;

								default:
									break;
							}
						}
					}).setCancelable(true).show();
		}

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rely1:
				Intent intent = new Intent(getActivity(),NotifyActivity.class);
				getActivity().startActivity(intent);
				break;
			}
	}

}
