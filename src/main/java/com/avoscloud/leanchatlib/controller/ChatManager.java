package com.avoscloud.leanchatlib.controller;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.db.RoomsTable;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.avoscloud.leanchatlib.model.Room;
import com.avoscloud.leanchatlib.model.UserInfo;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天管理（单例）：打开/关闭当前用户的聊天客户端，取得与某用户的单聊会话，查询会话表，
 * 收到消息时写入会话表（最后一条消息、时间、未读数），发出 MessageEvent 并交给
 * ChatManagerAdapter 显示通知。
 */
public class ChatManager {

    private static final String TAG = "ChatManager";
    /** 会话属性 type：0 表示单聊 */
    private static final String ATTR_TYPE = "type";
    /**
     * Same value in the conversation attribute and in the rooms table column type, whose default 0
     * also reads as a single chat.
     */
    private static final int TYPE_SINGLE = 0;
    private static final int TYPE_GROUP = 1;

    private static ChatManager instance;
    private static boolean debugEnabled;
    private static Context context;

    private final ReceivedMessageHandler messageHandler = new ReceivedMessageHandler();
    private ChatManagerAdapter chatManagerAdapter;
    private AVIMClient imClient;
    private String selfId;

    private ChatManager() {
    }

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Must run before any rooms table access: RoomsTable.getCurrentUserInstance throws
     * IllegalStateException while the context is null.
     */
    public void init(Context context) {
        ChatManager.context = context;
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, messageHandler);
    }

    public void setChatManagerAdapter(ChatManagerAdapter chatManagerAdapter) {
        this.chatManagerAdapter = chatManagerAdapter;
    }

    /**
     * 会话表使用这个用户的数据库
     */
    public void setupDatabaseWithSelfId(String selfId) {
        this.selfId = selfId;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setConversationEventHandler(AVIMConversationEventHandler eventHandler) {
        AVIMMessageManager.setConversationEventHandler(eventHandler);
    }

    public void openClientWithSelfId(String selfId, AVIMClientCallback callback) {
        // Set before open() completes, so the rooms table and the received message check switch to
        // this user at once.
        this.selfId = selfId;
        imClient = AVIMClient.getInstance(selfId);
        log("open client " + selfId);
        imClient.open(callback);
    }

    public void closeWithCallback(final AVIMClientCallback callback) {
        // With no client, the callback still runs, with client and error both null, posted to the
        // main looper so it never runs inside this call.
        if (imClient == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.done(null, null);
                }
            });
            return;
        }
        log("close client " + selfId);
        imClient.close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                // Cleared only once close finishes; after that the rooms table cannot be reached
                // until a user is set again.
                imClient = null;
                selfId = null;
                callback.done(client, e);
            }
        });
    }

    /**
     * 与 userId 的单聊会话：已有则取得，没有则以 name 为会话名建立
     */
    public void fetchConversationWithUserId(final String userId, final String name, final AVIMConversationCreatedCallback callback) {
        // Fails with code -1 on the main looper rather than calling back inside this call.
        if (imClient == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.done(null, new AVIMException(-1, "chat client is not open"));
                }
            });
            return;
        }
        // Captured so the callbacks below keep using the client that ran the query even if
        // imClient is cleared or replaced meanwhile.
        final AVIMClient client = imClient;
        client.getQuery()
                .withMembers(Arrays.asList(selfId, userId))
                .whereEqualTo("attr." + ATTR_TYPE, TYPE_SINGLE)
                .findInBackground(new AVIMConversationQueryCallback() {
                    @Override
                    public void done(List<AVIMConversation> conversations, AVIMException e) {
                        if (e != null) {
                            callback.done(null, e);
                        } else if (!conversations.isEmpty()) {
                            // Several matches: the first one is taken.
                            callback.done(conversations.get(0), null);
                        } else {
                            Map<String, Object> attrs = new HashMap<String, Object>();
                            // Marked type 0 so the query above finds this conversation next time.
                            attrs.put(ATTR_TYPE, TYPE_SINGLE);
                            client.createConversation(Arrays.asList(userId), name, attrs, callback);
                        }
                    }
                });
    }

    /**
     * 按条件查询当前用户的会话，最近的在前
     */
    public List<Room> findRecentRooms(String selection, String[] selectionArgs) {
        // Throws IllegalStateException until init and a self id are set.
        return RoomsTable.getCurrentUserInstance().selectRooms(selection, selectionArgs);
    }

    private static void log(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 消息在会话列表里显示的文字
     */
    private static String messageText(AVIMTypedMessage message) {
        // Text messages show their text; any other typed message shows its raw content.
        if (message instanceof AVIMTextMessage) {
            return ((AVIMTextMessage) message).getText();
        }
        return message.getContent();
    }

    /**
     * 当前用户收到的消息：写入会话表，发出 MessageEvent，交给 adapter 显示通知
     */
    private class ReceivedMessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {
        @Override
        public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
            // Skipped when no user is set, when the message reached another user's client, or when
            // it is this user's own message coming back.
            if (selfId == null || !selfId.equals(client.getClientId()) || selfId.equals(message.getFrom())) {
                return;
            }
            String convid = conversation.getConversationId();
            String text = messageText(message);
            log("message " + message.getMessageId() + " from " + message.getFrom() + " in " + convid);
            RoomsTable roomsTable = RoomsTable.getCurrentUserInstance();
            String[] args = {convid};
            List<Room> rooms = roomsTable.selectRooms("convid = ?", args);
            ContentValues cv = new ContentValues();
            // First message of a conversation: the row gets its name, head, uid and type here;
            // later messages change only unread count, text and time.
            if (rooms.isEmpty()) {
                // Integer.valueOf(...).equals is false for a missing attribute and for any
                // non-Integer value, so those conversations are stored as group chats.
                if (Integer.valueOf(TYPE_SINGLE).equals(conversation.getAttribute(ATTR_TYPE))) {
                    UserInfo user = chatManagerAdapter == null ? null : chatManagerAdapter.getUserInfoById(message.getFrom());
                    cv.put("uid", message.getFrom());
                    // Without adapter or user info, the sender id stands as name and the head
                    // stays empty.
                    cv.put("room_name", user == null ? message.getFrom() : user.getUsername());
                    cv.put("head", user == null ? "" : user.getAvatarUrl());
                    cv.put("type", TYPE_SINGLE);
                } else {
                    cv.put("uid", "");
                    cv.put("room_name", conversation.getName());
                    cv.put("head", "");
                    cv.put("type", TYPE_GROUP);
                }
                cv.put("unread_count", 1);
            } else {
                // Counts up from the stored value, e.g. 2 unread becomes 3.
                cv.put("unread_count", rooms.get(0).getUnreadCount() + 1);
            }
            cv.put("msg", text);
            cv.put("time", message.getTimestamp());
            // Inserts the row, convid included, when it does not exist yet.
            roomsTable.updateRoom(convid, cv);
            // Read back so the Room carries every stored column, commodity fields included, as
            // well as the new count.
            Room room = roomsTable.selectRooms("convid = ?", args).get(0);
            room.setConversation(conversation);
            room.setLastMessage(message);

            // Posted only after the table is written, so subscribers that reread it see this
            // message.
            EventBus.getDefault().post(new MessageEvent(message));
            if (chatManagerAdapter != null) {
                chatManagerAdapter.shouldShowNotification(context, selfId, conversation, text, room);
            }
        }
    }
}
