/*
 * Extends RootVo with a RoomVo result list and persionNum, a count kept as a string, both through
 * plain getters and setters.
 */
package com.albevio.artmall.entities.message;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * 展厅列表
 */
public class RoomListVo extends RootVo {
	private ArrayList<RoomVo> result;
	private String persionNum;//总数据量

	public String getPersionNum() {
		return persionNum;
	}

	public void setPersionNum(String persionNum) {
		this.persionNum = persionNum;
	}

	public ArrayList<RoomVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<RoomVo> result) {
		this.result = result;
	}
}
