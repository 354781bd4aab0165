/*
 * Holds one group of the contacts list: className labels the group and result holds its FriendVo
 * entries. It does not extend RootVo.
 */
package com.albevio.artmall.entities;

import java.util.ArrayList;

/*发现-通讯录
 */
public class FriendListPinYin {
	private String className;//类名
	private ArrayList<FriendVo> result;
	
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public ArrayList<FriendVo> getResult() {
		return result;
	}
	public void setResult(ArrayList<FriendVo> result) {
		this.result = result;
	}

}
