/*
 * Holds one group room's ids, name, member count, join flag, linked goods and cover, plus the code
 * and msg from RootVo. This lets the same class serve both as a list row and as the reply to
 * creating a room.
 */
package com.albevio.artmall.entities.message;

import com.albevio.artmall.entities.RootVo;

/**
 * A group chat room; flag "0" means the user has not joined it. Also the reply to creating a room.
 */
public class RoomVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String roomId;
	private String userId;
	private String name;
	/**
	 * The member count as text. It is not derived from any list here, so it changes only when set.
	 */
	private String persionNum;
	/**
	 * Text, so the test is equality with "0"; a null flag does not equal "0".
	 */
	private String flag;
	/**
	 * commodityId and commodityUserId are plain strings, null until set, and the class links them
	 * to nothing else.
	 */
	private String commodityId;
	private String commodityUserId;
	private String cover;

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPersionNum() {
		return persionNum;
	}

	public void setPersionNum(String persionNum) {
		this.persionNum = persionNum;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityUserId() {
		return commodityUserId;
	}

	public void setCommodityUserId(String commodityUserId) {
		this.commodityUserId = commodityUserId;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}
}
