/*
 * Lists group chat rooms stored with type 2 in the chat library's local rooms table. loadData
 * first queries recent rooms. If none are found, it fetches the room list from the server, inserts
 * each room into the table as type 2, and queries again before binding the adapter. The fragment
 * registers with EventBus in onResume and unregisters in onPause, so a MessageEvent reloads the
 * list only while the fragment is resumed. With no signed-in user, the list is emptied instead.
 */
package com.albevio.artmall.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.db.RoomsTable;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.avoscloud.leanchatlib.model.Room;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.adapter.MessageGroupAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.message.RoomListVo;
import com.albevio.artmall.entities.message.RoomVo;
import com.albevio.artmall.service.ConversationChangeEvent;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/** 群主页 */
public class MessageGroupFragment extends BaseFragment  implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView mLv;
	private ChatManager chatManager;
	/**
	 * Backs the adapter; onItemClick indexes it directly, so it must hold the same rooms the
	 * adapter shows.
	 */
	private List<Room> rooms;
	private MessageGroupAdapter mAdapter;
	private EventBus eventBus;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatManager = ChatManager.getInstance();
		if(rooms == null){
			rooms = new ArrayList<Room>();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LogUtil.i("MessageGroupFragment   onCreateView");
		View view = inflater.inflate(R.layout.fragment_msg_group, null);
		View header = inflater.inflate(R.layout.message_msg_top, null);
		mLv = (ListView) view.findViewById(R.id.lv1);
		// Passing false makes the header unselectable. It still takes position 0, so each room
		// sits one position below its index in rooms.
		mLv.addHeaderView(header, null, false);
		header.findViewById(R.id.rely1).setVisibility(View.GONE);
		header.findViewById(R.id.l1).setVisibility(View.GONE);
		header.findViewById(R.id.l10).setVisibility(View.GONE);
		mLv = (ListView) view.findViewById(R.id.lv1);
		mLv.setOnItemClickListener(this);
		return view;
	}
	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.i("MessageGroupFragment   onHiddenChanged  " + hidden);
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onResume uses this field, so it must be set here, before the fragment is first resumed.
		eventBus = EventBus.getDefault();
	}
	
	
	private void loadData(){
		// Limits the query to type 2 rows, the same type that loadDataByNet writes for each synced
		// room.
		String selection = "type = ?";
	    String[] selectionArgs = {2 + ""};
		rooms = chatManager.findRecentRooms(selection, selectionArgs);
		if(Utils.isEmptyList(rooms)){
			loadDataByNet();
		}else{
			setView();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with unregister in onPause, so events arrive only while the fragment is resumed.
		eventBus.register(this);
		if(TextUtils.isEmpty(App.getInstance().getUserId_2())){
			// With no user id, any rooms from an earlier user are cleared and an empty list is
			// bound.
			rooms.clear();
			setView();
		}else{
			loadData();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		eventBus.unregister(this);
	}
	
	
	
	/**
	 * The adapter is created once, but it gets the current rooms and is set on the ListView again
	 * on every call.
	 */
	private void setView(){
		if(mAdapter == null){
			mAdapter = new MessageGroupAdapter(getActivity());
		}
		mAdapter.setRooms(rooms);
		mLv.setAdapter(mAdapter);
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header
		Room room = rooms.get(position - 1);
		ChatRoomActivity.chatByConversationId(2,"",room.getRoomName(),"",getActivity(), room.getConversationId());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.l1:
			showShortToast("search");
			break;
		default:
			break;
		}
	}

	
	
	
	/**
	 * Fills the local rooms table from the server when it has no group rooms. If the request
	 * cannot be built, nothing is sent and no dialog appears. Once sent, the dialog is dismissed
	 * on every path: success, a rejected response, or a failure.
	 */
	private void loadDataByNet() {

  SendParams params = null;
  try {
      params = RemoteImpl.getInstance().getCommodityRooms(null, null);
  } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
  }
  if(params != null){
      HttpUtils http = new HttpUtils();
      // 设置缓存
      http.configCurrentHttpCacheExpiry(0);
      loadingProgressDialog = new LoadingProgressDialog(getActivity());
      loadingProgressDialog.show();
      http.send(params, new RequestCallBack<String>() {
          @Override
          public void onStart() {
              LogUtil.i(getRequestUrl());
          }

          @Override
          public void onSuccess(ResponseInfo<String> responseInfo) {
              String result = responseInfo.result;
              LogUtil.i("result" + result);
              if (!TextUtils.isEmpty(result)) {
                  RoomListVo vo = JSON.parseObject(result,
                          RoomListVo.class);
                  // Rooms are stored only for code "0000" with a non-null result. Any other
                  // response falls through to the failure toast below.
                  if ("0000".equals(vo.getCode())
                          && vo.getResult() != null) {
                      for (RoomVo r : vo.getResult()) {
                          ContentValues cv = new ContentValues();
                          cv.put("uid", "");
                          cv.put("head", "");
                          cv.put("convid",
                                  r.getRoomId());
                          cv.put("room_name",
                                  r.getName());
                          // Type 2 matches the selection used in loadData, so the query can find
                          // these rows.
                          cv.put("type",
                                  Integer.valueOf(2));
                          cv.put("commodityId",
                                  r.getCommodityId());
                          cv.put("commodityUserId",
                                  r.getCommodityUserId());
                          cv.put("commodityImg",
                                  r.getCover());
                          RoomsTable
                                  .getCurrentUserInstance()
                                  .insertRoom(
                                          "rooms",
                                          cv);
                      }
                      
                      // The rooms are read back from the table rather than from the response, so
                      // the list shows what findRecentRooms returns.
                      String selection = "type = ?";
              	      String[] selectionArgs = {2 + ""};
              	      rooms = chatManager.findRecentRooms(selection, selectionArgs);
                      setView();
                      dismiss();
                      // Returns early so the failure toast below is skipped.
                      return;
                  }
              }
              dismiss();
              showShortToast("掌眼列表同步失败");
          }

          @Override
          public void onFailure(HttpException error, String msg) {
              LogUtil.i(msg);
              dismiss();
              showShortToast("掌眼列表同步失败");
          }
      });
     }
 }

	
	
	/**
	 * Every MessageEvent reloads the list. If the table still has no type 2 rooms, this goes to
	 * the server again.
	 */
	public void onEvent(MessageEvent event){
		loadData();
	}
	
	public void onEvent(ConversationChangeEvent conversationChangeEvent){
	}
}
