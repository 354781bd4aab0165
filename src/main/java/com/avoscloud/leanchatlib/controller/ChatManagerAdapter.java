package com.avoscloud.leanchatlib.controller;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.model.Room;
import com.avoscloud.leanchatlib.model.UserInfo;

import java.util.List;

/**
 * 由应用实现、交给 ChatManager 的回调：用户信息和新消息通知。
 */
public interface ChatManagerAdapter {

    /** 聊天用户的名字和头像 */
    UserInfo getUserInfoById(String userId);

    /** 在后台缓存这些用户的信息 */
    void cacheUserInfoByIdsInBackground(List<String> userIds) throws Exception;

    /** 收到消息时调用；room 是该会话在会话表里的记录 */
    void shouldShowNotification(Context context, String selfId, AVIMConversation conversation, String message, Room room);
}
