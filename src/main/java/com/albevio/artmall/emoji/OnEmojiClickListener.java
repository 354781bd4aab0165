/*
 * Callback for a tap on an emoji or on the delete button.
 */
package com.albevio.artmall.emoji;

import android.view.View;

/**
 * 表情点击监听
 *
 */
public interface OnEmojiClickListener {

    public void onEmojiClick(Emojicon emojicon);

    public void onDeleteButtonClick(View v);
}
