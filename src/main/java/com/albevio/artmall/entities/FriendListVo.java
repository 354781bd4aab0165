/*
 * Contacts response whose result is a list of FriendListPinYin groups, each holding its own
 * friends.
 */
package com.albevio.artmall.entities;

import java.util.List;

/*
 * 发现-通讯录
 */
public class FriendListVo extends RootVo{
	private List<FriendListPinYin> result;

	public List<FriendListPinYin> getResult() {
		return result;
	}

	public void setResult(List<FriendListPinYin> result) {
		this.result = result;
	}
	

}
