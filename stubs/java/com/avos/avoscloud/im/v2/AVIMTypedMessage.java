package com.avos.avoscloud.im.v2;

/**
 * Stand-in for LeanCloud's typed IM message (com.avos.avoscloud.im.v2.AVIMTypedMessage): a message
 * of a known kind, told apart by {@link #getMessageType()}.
 */
public class AVIMTypedMessage extends AVIMMessage {

    private final int messageType;

    public AVIMTypedMessage(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }
}
