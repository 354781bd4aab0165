package com.albevio.artmall.entities.cyp;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A circle in the circle lists, or a section header row of those lists (type 1, made with
 * CircleHome(1)). isJoin is the server's state ("0" not joined, "1" joined, "2" waiting);
 * isJoined is kept on the client for the list sections. Also stored as a row of the
 * circle-search history (xutils DbUtils).
 */
public class CircleHome implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These public fields are read and written directly, so the few accessors here are not the
	 * only way in.
	 */
	public String id, name, intro, cover, memberCount, postsCount, authority, createDate;
	public String isJoin;
	public String title;
	public int type;
	public boolean isJoined;

	/**
	 * A no-argument constructor is needed to build instances from JSON and from database rows.
	 */
	public CircleHome() {
	}

	/**
	 * The other fields stay null, so header rows carry only type, plus title if it is set.
	 */
	public CircleHome(int type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getType() {
		return type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Marks the circle as one of the user's (client side); not a JSON property, the server's
	 * isJoin string is read into the field of that name.
	 */
	@JSONField(deserialize = false, serialize = false)
	public void setIsJoin(boolean isJoined) {
		this.isJoined = isJoined;
	}

}
