package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

/**
 * Stand-in for the LeanCloud IM exception (com.avos.avoscloud.im.v2.AVIMException), handed to the
 * callbacks when the in-process chat service refuses a call.
 */
public class AVIMException extends AVException {

    public AVIMException(int code, String message) {
        super(code, message);
    }
}
