package com.avos.avoscloud.im.v2;

/**
 * Stand-in for LeanCloud's AVIMTypedMessageHandler: a handler for typed messages of class T;
 * override onMessage.
 */
public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> extends MessageHandler<T> {

    @Override
    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
