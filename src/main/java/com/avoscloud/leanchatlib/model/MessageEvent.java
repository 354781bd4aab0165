package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * EventBus 事件：收到一条聊天消息（会话列表据此刷新）。
 */
public class MessageEvent {

    private AVIMTypedMessage message;

    /**
     * Posted after the rooms table already holds this message.
     */
    public MessageEvent(AVIMTypedMessage message) {
        this.message = message;
    }

    public AVIMTypedMessage getMessage() {
        return message;
    }
}
