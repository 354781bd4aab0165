package com.albevio.artmall.emoji;

/**
 * One emoji (see DisplayRules): its image, its value and the text code such as "[y高兴]" that
 * stands for it in a message.
 */
public class Emojicon {

    private int resId;
    private int value;
    private String emojiStr;
    private String remote;

    /**
     * value and remote are kept but have no getter; only resId and emojiStr are read.
     */
    public Emojicon(int resId, int value, String emojiStr, String remote) {
        this.resId = resId;
        this.value = value;
        this.emojiStr = emojiStr;
        this.remote = remote;
    }

    public int getResId() {
        return resId;
    }

    public String getEmojiStr() {
        return emojiStr;
    }
}
