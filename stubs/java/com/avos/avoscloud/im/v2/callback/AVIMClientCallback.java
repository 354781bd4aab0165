package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

/**
 * Stand-in for LeanCloud's AVIMClientCallback: the result of opening or closing a client,
 * delivered on the main looper; e is null on success.
 */
public abstract class AVIMClientCallback {

    public abstract void done(AVIMClient client, AVIMException e);
}
