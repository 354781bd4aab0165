/*
 * Row type for the LiteOrm table chat, taking its column names from constants inherited from
 * MessageVo; conversationId is the primary key and must be supplied by the app rather than
 * generated by the database.
 */
package com.albevio.artmall.entities.message;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

@Table("chat")
public class ChatVo extends MessageVo {
	@Column(COL_NAME)
	public String name;
	@Column(COL_MESSAGE)
	public String message;
	/**
	 * Starts as "0", so an object built by any constructor here has a time value.
	 */
	@Column(COL_TIME)
	public String time = "0";
	@Column(COL_UID)
	public String uid;
	@Column(COL_HEAD)
	public String head;
	@Column(COL_ID)
	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	public String conversationId;
	@Column(COL_UNREAD_COUNT)
	public int unReadCount;
	/**
	 * 0表示无权限，1表示可以用，2表示审核中
	 */
	@Column(COL_TYPE)
	public int type;

	@Column(COL_TOP)
	@Default("0")
	@NotNull
	public String isTop = "0";
	@Column(COL_TOP_TIME)
	@Default("0")
	@NotNull
	public String topTime = "0";

	@Column(COL_GROUP_TYPE)
	public int groupType;

	/**
	 * Field initializers run first, so the arguments replace isTop and topTime; time stays "0",
	 * and unReadCount, type and groupType stay 0.
	 */
	public ChatVo(String name, String message, String uid, String head,
			String isTop, String topTime, String conversationId) {
		super();
		this.name = name;
		this.message = message;
		this.uid = uid;
		this.head = head;
		this.isTop = isTop;
		this.topTime = topTime;
		this.conversationId = conversationId;
	}

	/**
	 * 只设置未读数的消息实体bean
	 * 
	 * @param unReadCount
	 */
	public ChatVo(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	/**
	 * Leaves every field at its initializer: time, isTop and topTime hold "0", the other strings
	 * null and the ints 0.
	 */
	public ChatVo() {
	}

}
