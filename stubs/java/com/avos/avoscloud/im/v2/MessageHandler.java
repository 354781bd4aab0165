package com.avos.avoscloud.im.v2;

/**
 * Stand-in for LeanCloud's MessageHandler (com.avos.avoscloud.im.v2.MessageHandler): receives the
 * messages of type T that reach an open client of this process, on the main looper. Registered
 * through {@link AVIMMessageManager}.
 */
public abstract class MessageHandler<T extends AVIMMessage> {

    public abstract void onMessage(T message, AVIMConversation conversation, AVIMClient client);
}
