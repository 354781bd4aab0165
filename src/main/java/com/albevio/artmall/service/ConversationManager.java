/*
 * Listens to the AVIM instant-messaging client on two paths. eventHandler turns each member leave,
 * join, kick or invite into a ConversationChangeEvent on the default EventBus. chatListHandler
 * turns each incoming message for the signed-in user into an updated ChatVo row in that user's
 * LiteOrm database, sets MessageFragment.refreshMessage and posts a MessageEvent. chatListHandler
 * is registered only when getEventHandler is called, so the list is not updated before that call.
 */
package com.albevio.artmall.service;

import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.avoscloud.leanchatlib.model.Room;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.entities.message.ChatVo;
import com.albevio.artmall.fragment.message.MessageFragment;
import com.albevio.artmall.util.LiteOrmDBUtil;
import com.albevio.artmall.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 聊天会话管理：会话成员变化时发出 ConversationChangeEvent；收到的聊天消息写进
 * 消息页的会话列表（当前用户的 ChatVo：最后一条消息、时间、未读数加一）。
 */
public class ConversationManager {

    /**
     * Each callback posts an event with no payload, so subscribers learn only that some
     * conversation changed and must reload to see what.
     */
    private static final AVIMConversationEventHandler eventHandler = new AVIMConversationEventHandler() {
        @Override
        public void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members, String kickedBy) {
            EventBus.getDefault().post(new ConversationChangeEvent());
        }

        @Override
        public void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members, String invitedBy) {
            EventBus.getDefault().post(new ConversationChangeEvent());
        }

        @Override
        public void onKicked(AVIMClient client, AVIMConversation conversation, String kickedBy) {
            EventBus.getDefault().post(new ConversationChangeEvent());
        }

        @Override
        public void onInvited(AVIMClient client, AVIMConversation conversation, String operator) {
            EventBus.getDefault().post(new ConversationChangeEvent());
        }
    };

    /**
     * 收到的消息写进会话列表。它在 ChatManager 的消息处理之后注册，所以运行时
     * leanchatlib 的会话表里已有这个会话（名字、头像、类型、消息文字）。
     */
    private static final AVIMTypedMessageHandler<AVIMTypedMessage> chatListHandler = new AVIMTypedMessageHandler<AVIMTypedMessage>() {
        @Override
        public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
            // Skips the message when no one is signed in, when the receiving client is not the
            // signed-in user's client id from getClientId, or when that client sent the message
            // itself. The user's own messages therefore never raise the unread count.
            String userId = App.getInstance().getUserId_2();
            if (TextUtils.isEmpty(userId) || !App.getInstance().getClientId(userId).equals(client.getClientId())
                    || client.getClientId().equals(message.getFrom())) {
                return;
            }
            String convid = conversation.getConversationId();
            // Looks up the recent room stored for this conversation. Without a room there is no
            // name or message text to copy, so the message is only logged and the list is left
            // unchanged.
            List<Room> rooms = ChatManager.getInstance().findRecentRooms("convid = ?", new String[]{convid});
            if (rooms.isEmpty()) {
                LogUtil.i("no room for conversation " + convid);
                return;
            }
            Room room = rooms.get(0);
            // Reads the existing row from the signed-in user's database. A first message creates a
            // row and fills, from the room, the fields that do not change per message.
            ChatVo chat = LiteOrmDBUtil.getLiteOrm(App.getInstance(), userId).queryById(convid, ChatVo.class);
            if (chat == null) {
                chat = new ChatVo();
                chat.conversationId = convid;
                chat.name = room.getRoomName();
                chat.head = room.getRoomHead();
                chat.uid = room.getUid();
                chat.groupType = room.getGroupType();
            }
            // These steps run for new and existing rows alike: the message text and time are
            // replaced and the unread count grows by one, so an existing row with unReadCount 2
            // reaches 3.
            chat.message = room.getMssage();
            chat.time = String.valueOf(message.getTimestamp());
            chat.unReadCount++;
            // The row is written back to the same user's database; refreshMessage and the
            // MessageEvent then tell the message screen to reload.
            LiteOrmDBUtil.getLiteOrm(App.getInstance(), userId).save(chat);
            MessageFragment.refreshMessage = true;
            EventBus.getDefault().post(new MessageEvent(message));
        }
    };

    /**
     * 会话事件处理；同时开始把收到的消息写进会话列表
     */
    public static AVIMConversationEventHandler getEventHandler() {
        // Registration happens here as a side effect of fetching the event handler, so a caller
        // that never asks for the handler never gets chat-list updates either.
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, chatListHandler);
        return eventHandler;
    }
}
