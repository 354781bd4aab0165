/*
 * Constants for the emoji pager: 20 emoji per page, seven columns, the delete icon's resource id,
 * and the brackets around emoji codes.
 */
package com.albevio.artmall.emoji;

import com.albevio.artmall.R;

/**
 * 表情常量数据
 *
 */
public class KJEmojiConfig {

    /**
     * 每个页面的颜表情的个数
     */
    public static final int COUNT_IN_PAGE = 20;

    /**
     * 删除表情的id
     */
    public static final int DELETE_EMOJI_ID = R.mipmap.btn_del;

    /**
     * 每页的表情的列数
     */
    public static final int COLUMNS = 7;

    public final static String flag_Start = "[";
    public final static String flag_End = "]";
}
