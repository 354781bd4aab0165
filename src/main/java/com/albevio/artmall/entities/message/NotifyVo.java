/*
 * Row type for the LiteOrm table notify, reusing MessageVo's column names; id is the primary key
 * and is supplied by the app, for example through the one-argument constructor.
 */
package com.albevio.artmall.entities.message;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

@Table("notify")
public class NotifyVo extends MessageVo {
	@Column(COL_TIME)
	public String time;
	@Column(COL_ID)
	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	public String id;
	@Column(COL_CHANNEL)
	public String channel;
	@Column(COL_MESSAGE)
	public String message;
	@Column(COL_UNREAD_COUNT)
	public int unReadCount;
	/**
	 * 这个消息是点赞 的 0 ，评论的 1 ，
	 */
	 @Column(COL_TYPE)
	public int type;

	/**
	 * Sets only the key; the strings stay null and both ints stay 0.
	 */
	public NotifyVo(String id) {
		super();
		this.id = id;
	}

	public NotifyVo() {
	}

}
