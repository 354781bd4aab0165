package com.avos.avoscloud.im.v2;

/**
 * Stand-in for a LeanCloud IM message (com.avos.avoscloud.im.v2.AVIMMessage): content set by the
 * sender; conversation, sender, id and time filled in by the in-process chat service on sending.
 */
public class AVIMMessage {

    private String content;
    private String conversationId;
    private String from;
    private String messageId;
    private long timestamp;

    public AVIMMessage() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** Called by the chat service when the message is sent. */
    void stamp(String conversationId, String from, String messageId, long timestamp) {
        this.conversationId = conversationId;
        this.from = from;
        this.messageId = messageId;
        this.timestamp = timestamp;
    }
}
