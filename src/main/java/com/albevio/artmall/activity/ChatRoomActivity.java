/*
 * Opens a LeanCloud IM conversation, shows its messages, and sends text into it. onCreate reads
 * the extras, requires a signed-in user, takes the chat type from the stored room if there is one,
 * then opens the conversation by id or fetches the one with the peer user. openConversation sets
 * the shared conversation field and joins group rooms. It loads the latest messages and clears the
 * unread count. Until it runs, send refuses to send. Confirmed sends and incoming EventBus
 * messages are appended to the same messages list the adapter draws. Each sent message is also
 * written to the local ChatVo row and the RoomsTable row keyed by convid.
 */
package com.albevio.artmall.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.db.RoomsTable;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.avoscloud.leanchatlib.model.Room;
import com.litesuits.orm.LiteOrm;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.message.GroupInfoActivity;
import com.albevio.artmall.entities.message.ChatVo;
import com.albevio.artmall.fragment.message.MessageFragment;
import com.albevio.artmall.util.LiteOrmDBUtil;
import com.albevio.artmall.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室：单聊(type 0)、群聊(type 1)、掌眼(type 2)。按用户进入时取得与他的单聊会话，按会话 id
 * 进入时直接打开该会话；显示会话的消息，输入框发送文字消息。发出的消息写进自己的会话列表
 * (消息页的 ChatVo 和 leanchatlib 的会话表)，收到的本会话消息追加显示并记为已读。
 * 群聊的"群信息"打开 GroupInfoActivity，退群或群已解散时关闭聊天室。
 */
public class ChatRoomActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * These type values are the same numbers stored as the room group type in RoomsTable and
     * ChatVo.groupType, so a stored room can override the extra.
     */
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_COMMODITY = 2;
    /**
     * 从聊天通知进入(ChatManegerImpl)
     */
    private static final int FROM_NOTIFICATION = 10;
    /**
     * Request code for GroupInfoActivity; a RESULT_OK reply from it closes the chat.
     */
    private static final int REQUEST_GROUP_INFO = 1;
    /**
     * 打开时显示的最近消息条数
     */
    private static final int MESSAGE_LIMIT = 50;

    private ListView lvMessages;
    private EditText etInput;
    private TextView btnSend;

    /**
     * Null when started through chatByUserId until the fetch callback fills it in. Until then
     * incoming message events are ignored.
     */
    private String convid;
    /**
     * 单聊对方的用户 id(不带 "user_")
     */
    private String userId;
    private String roomName;
    private String roomHead;
    private int type;
    private int from;

    private String selfId;
    private AVIMConversation conversation;
    /**
     * Shared by the adapter, the history query, send and the event handler. Duplicates are skipped
     * with List.contains, so this depends on how AVIMMessage compares.
     */
    private final List<AVIMMessage> messages = new ArrayList<AVIMMessage>();
    private MessageListAdapter mAdapter;

    /**
     * 与用户 userId 单聊
     */
    public static void chatByUserId(Context context, String userId, String nickName, String icon) {
        // No convid extra is set, so onCreate takes the fetch-by-user branch. No from extra is set
        // either, so it stays 0.
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("roomName", nickName);
        intent.putExtra("roomHead", icon);
        intent.putExtra("type", TYPE_SINGLE);
        context.startActivity(intent);
    }

    /**
     * 打开会话 convid；type 0 单聊(uid 为对方，可带 "user_")，1 群聊，2 掌眼
     */
    public static void chatByConversationId(int type, String uid, String name, String head, Context context, String convid) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("convid", convid);
        if (!TextUtils.isEmpty(uid)) {
            // Stripping the prefix gives the same form chatByUserId passes, e.g. "user_42" becomes
            // "42". A null or empty uid leaves user_id unset.
            intent.putExtra("user_id", uid.replace("user_", ""));
        }
        intent.putExtra("roomName", name);
        intent.putExtra("roomHead", head);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first: it builds the template, so titleText and rightText exist for the
        // lines below.
        setContentView(R.layout.activity_chat_room);
        Intent intent = getIntent();
        convid = intent.getStringExtra("convid");
        userId = intent.getStringExtra("user_id");
        roomName = intent.getStringExtra("roomName");
        roomHead = intent.getStringExtra("roomHead");
        type = intent.getIntExtra("type", TYPE_SINGLE);
        // from defaults to 0, so only a caller that sets 10 gets the return-to-home behaviour in
        // finish.
        from = intent.getIntExtra("from", 0);

        lvMessages = (ListView) findViewById(R.id.lv_chat_messages);
        etInput = (EditText) findViewById(R.id.et_chat_input);
        btnSend = (TextView) findViewById(R.id.btn_chat_send);
        btnSend.setOnClickListener(this);
        mAdapter = new MessageListAdapter();
        lvMessages.setAdapter(mAdapter);
        titleText.setText(roomName);

        selfId = ChatManager.getInstance().getSelfId();
        // Both the IM self id and the app user id are needed. Returning here skips EventBus
        // registration, which is why onDestroy checks isRegistered.
        if (TextUtils.isEmpty(selfId) || TextUtils.isEmpty(App.getInstance().getUserId_2())) {
            showShortToast("请先登录");
            finish();
            return;
        }
        if (!TextUtils.isEmpty(convid)) {
            // 会话表里记着这个会话的类型(消息页的会话行一律按单聊打开)
            List<Room> rooms = RoomsTable.getCurrentUserInstance().selectRooms("convid = ?", new String[]{convid});
            if (!rooms.isEmpty()) {
                type = rooms.get(0).getGroupType();
            }
        }
        // Group and 掌眼 chats (types 1 and 2) both get the 群信息 button. Single chats never get a
        // listener on rightText.
        if (type != TYPE_SINGLE) {
            rightText.setText("群信息");
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(this);
        }

        // Registered before the conversation opens. Events that arrive while convid is still null
        // are dropped by the handler's filter.
        EventBus.getDefault().register(this);
        if (!TextUtils.isEmpty(convid)) {
            // With a known convid the conversation object is taken from the current user's client
            // and opened at once.
            openConversation(AVIMClient.getInstance(selfId).getConversation(convid));
        } else if (App.getInstance().getClientId(userId).equals(selfId)) {
            showShortToast("不能和自己聊天");
            finish();
        } else {
            ChatManager.getInstance().fetchConversationWithUserId(App.getInstance().getClientId(userId), roomName,
                    new AVIMConversationCreatedCallback() {
                        @Override
                        public void done(AVIMConversation conv, AVIMException e) {
                            // On a failed fetch the screen stays open with conversation null. send
                            // then keeps answering "正在连接，请稍后".
                            if (e != null || conv == null) {
                                LogUtil.i("fetch conversation failed " + e);
                                showShortToast("聊天连接失败，请稍后重试");
                                return;
                            }
                            // convid must be set before openConversation: clearUnread, the event
                            // filter, GroupInfoActivity and saveSentMessage all key on it.
                            convid = conv.getConversationId();
                            openConversation(conv);
                        }
                    });
        }
    }

    /**
     * 显示会话的消息，并把它记为已读；进入群聊即成为群成员，收得到群里的消息
     */
    private void openConversation(AVIMConversation conv) {
        conversation = conv;
        if (type != TYPE_SINGLE) {
            // Joining makes group messages reach this client. A failed join is only logged, and
            // the history is still queried.
            conversation.join(new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (e != null) {
                        LogUtil.i("join " + convid + " failed " + e);
                    }
                }
            });
        }
        // Asks for at most MESSAGE_LIMIT (50) recent messages. Any not already in the list, such
        // as one that arrived by event first, are appended after what is there.
        conversation.queryMessages(MESSAGE_LIMIT, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> list, AVIMException e) {
                // On a query error the list keeps whatever it already holds.
                if (e != null) {
                    showShortToast("消息加载失败");
                    return;
                }
                for (AVIMMessage m : list) {
                    if (!messages.contains(m)) {
                        messages.add(m);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Runs as soon as the query is started, without waiting for the history to arrive.
        clearUnread();
    }

    @Override
    public void onClick(View v) {
        // Matched by view reference. rightText only reaches here for group types, since only they
        // set this listener.
        if (v == btnSend) {
            send();
        } else if (v == rightText) {
            Intent intent = new Intent(this, GroupInfoActivity.class);
            intent.putExtra("convid", convid);
            startActivityForResult(intent, REQUEST_GROUP_INFO);
        }
    }

    private void send() {
        String text = etInput.getText().toString();
        // Whitespace-only input is rejected, but the text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            showShortToast("请输入消息内容");
            return;
        }
        if (conversation == null) {
            showShortToast("正在连接，请稍后");
            return;
        }
        final AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        // The input is cleared and the message shown only after the send is confirmed. On failure
        // the text stays in the box for another try.
        conversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e != null) {
                    showShortToast("发送失败");
                    return;
                }
                etInput.setText("");
                messages.add(message);
                mAdapter.notifyDataSetChanged();
                saveSentMessage(message);
            }
        });
    }

    private LiteOrm getLiteOrm() {
        return LiteOrmDBUtil.getLiteOrm(this, App.getInstance().getUserId_2());
    }

    /**
     * 发出的消息写进自己的会话列表：消息页的 ChatVo 和 leanchatlib 的会话表，然后通知列表刷新
     */
    private void saveSentMessage(AVIMTextMessage message) {
        String text = message.getText();
        long time = message.getTimestamp();
        // For single chats uid is the peer's client id; group rows get an empty uid.
        String uid = type == TYPE_SINGLE ? App.getInstance().getClientId(userId) : "";
        ChatVo chat = getLiteOrm().queryById(convid, ChatVo.class);
        // Name, head, uid and type are set only when the ChatVo row is first created. Later sends
        // only change message and time, the time stored as a string, e.g. "1500000000000".
        if (chat == null) {
            chat = new ChatVo();
            chat.conversationId = convid;
            chat.name = roomName;
            chat.head = roomHead;
            chat.uid = uid;
            chat.groupType = type;
        }
        chat.message = text;
        chat.time = String.valueOf(time);
        getLiteOrm().save(chat);

        RoomsTable roomsTable = RoomsTable.getCurrentUserInstance();
        ContentValues cv = new ContentValues();
        // RoomsTable follows the same rule: identity columns only when no row exists for convid,
        // while msg and time are written on every send.
        if (roomsTable.selectRooms("convid = ?", new String[]{convid}).isEmpty()) {
            cv.put("uid", uid);
            cv.put("head", roomHead);
            cv.put("room_name", roomName);
            cv.put("type", type);
        }
        cv.put("msg", text);
        cv.put("time", time);
        roomsTable.updateRoom(convid, cv);

        // refreshMessage is a static flag that MessageFragment reads. The posted MessageEvent also
        // reaches this screen's handler, which drops it because it comes from selfId.
        MessageFragment.refreshMessage = true;
        EventBus.getDefault().post(new MessageEvent(message));
    }

    /**
     * 本会话的未读数清零
     */
    private void clearUnread() {
        ChatVo chat = getLiteOrm().queryById(convid, ChatVo.class);
        // The ChatVo row is saved and the list refresh is flagged only when there was something to
        // clear. RoomsTable is cleared every time.
        if (chat != null && chat.unReadCount != 0) {
            chat.unReadCount = 0;
            getLiteOrm().save(chat);
            MessageFragment.refreshMessage = true;
        }
        RoomsTable.getCurrentUserInstance().clearUnread(convid);
    }

    /**
     * 收到的消息：本会话别人发的消息追加显示(同一条消息会有两个事件)
     */
    public void onEventMainThread(MessageEvent event) {
        AVIMTypedMessage message = event.getMessage();
        // Skips null messages, events before convid is known, other conversations, and the user's
        // own messages, including the event saveSentMessage posts.
        if (message == null || convid == null || !convid.equals(message.getConversationId())
                || selfId.equals(message.getFrom())) {
            return;
        }
        if (!messages.contains(message)) {
            messages.add(message);
            mAdapter.notifyDataSetChanged();
        }
        // The chat is on screen, so every accepted message resets the unread count straight away.
        clearUnread();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 已退出或已解散的群
        if (requestCode == REQUEST_GROUP_INFO && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void finish() {
        // 从通知打开时没有别的页面，返回到首页
        if (from == FROM_NOTIFICATION && isTaskRoot()) {
            // isTaskRoot means no screen lies below this one in the task, so the home screen is
            // started first and closing the chat doesn't leave the app.
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy cancels xUtilsHandle and closes the dialog. The registration check
        // covers the early returns in onCreate.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private static String textOf(AVIMMessage message) {
        if (message instanceof AVIMTextMessage) {
            return ((AVIMTextMessage) message).getText();
        }
        // Non-text messages show their raw content string.
        return message.getContent();
    }

    /**
     * 消息列表：自己的消息靠右，别人的靠左
     */
    private class MessageListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public AVIMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so gravity and background are set again on every call; a
            // row that held the other side's message would otherwise keep its old look.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatRoomActivity.this).inflate(R.layout.item_chat_message, parent, false);
            }
            AVIMMessage message = getItem(position);
            // A message is "mine" when its sender equals selfId. It then sits on the right with
            // the green background, others on the left in white.
            boolean mine = selfId.equals(message.getFrom());
            ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            TextView tvText = (TextView) convertView.findViewById(R.id.tv_chat_text);
            tvText.setBackgroundColor(mine ? Color.parseColor("#9FE658") : Color.WHITE);
            tvText.setText(textOf(message));
            return convertView;
        }
    }
}
