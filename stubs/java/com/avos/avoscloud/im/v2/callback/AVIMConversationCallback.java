package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

/**
 * Stand-in for LeanCloud's AVIMConversationCallback: the result of an operation on a conversation
 * (send, join, quit, add or kick members), delivered on the main looper; e is null on success.
 */
public abstract class AVIMConversationCallback {

    public abstract void done(AVIMException e);
}
