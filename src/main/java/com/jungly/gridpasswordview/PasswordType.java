/*
 * Four input kinds: numeric, text, visible text and web text.
 */
package com.jungly.gridpasswordview;

/**
 * 密码类别，数字，文本，网页密码。
 */
public enum PasswordType {
    NUMBER,
    TEXT,
    TEXTVISIBLE,
    TEXTWEB
}
