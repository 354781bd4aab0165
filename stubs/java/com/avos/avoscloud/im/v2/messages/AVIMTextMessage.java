package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

/**
 * Stand-in for LeanCloud's text message (com.avos.avoscloud.im.v2.messages.AVIMTextMessage): a text
 * and optional extra attributes.
 */
public class AVIMTextMessage extends AVIMTypedMessage {

    /** The message type of text messages. */
    public static final int TEXT_MESSAGE_TYPE = -1;

    private String text;
    private Map<String, Object> attrs;

    public AVIMTextMessage() {
        super(TEXT_MESSAGE_TYPE);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}
