/*
 * Column-name constants inherited by ChatVo and NotifyVo for their LiteOrm @Column annotations, so
 * both tables share names such as _id and _message.
 */
package com.albevio.artmall.entities.message;

public class MessageVo {
	public static final String COL_ID = "_id";
	public static final String COL_NAME = "_name";
	public static final String COL_MESSAGE = "_message";
	public static final String COL_TIME = "_time";
	public static final String COL_UID = "_uid";
	public static final String COL_HEAD = "_head";
	/**
	 * NotifyVo maps its channel field to this column; ChatVo has no such field.
	 */
	public static final String COL_CHANNEL = "_channel";
	public static final String COL_TYPE = "_type";
	public static final String COL_TOP = "_top";
	public static final String COL_TOP_TIME = "_top_time";
	public static final String COL_UNREAD_COUNT = "_unread_count";
	public static final String COL_DETELT_ABLE = "_detelt_canable";
	/**
	 * ChatVo maps groupType to this column; NotifyVo has none.
	 */
	public static final String COL_GROUP_TYPE = "_group_type";
}
