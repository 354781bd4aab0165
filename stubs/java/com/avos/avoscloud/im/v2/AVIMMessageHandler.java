package com.avos.avoscloud.im.v2;

/**
 * Stand-in for LeanCloud's AVIMMessageHandler: a handler for any message; override onMessage.
 */
public class AVIMMessageHandler extends MessageHandler<AVIMMessage> {

    @Override
    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }
}
