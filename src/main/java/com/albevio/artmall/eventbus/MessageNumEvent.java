package com.albevio.artmall.eventbus;

/**
 * Posted when the unread count of a message channel changes: the channel, the message type and
 * the change (+1 for a new message, minus the count when messages are read).
 */
public class MessageNumEvent {

    private String chanel;
    private int type;
    /**
     * num is a change, not a total. A channel count of 7 with num -5 becomes 2, and num +1 makes
     * 8.
     */
    private int num;

    public MessageNumEvent(String chanel, int type, int num) {
        this.chanel = chanel;
        this.type = type;
        this.num = num;
    }

    public String getChanel() {
        return chanel;
    }

    public int getNum() {
        return num;
    }
}
