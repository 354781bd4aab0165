/*
 * Response wrapper holding a flat, ungrouped ArrayList of FriendVo in result.
 */
package com.albevio.artmall.entities;

import java.util.ArrayList;

public class FriendsVo extends RootVo {
private ArrayList<FriendVo> result;

public ArrayList<FriendVo> getResult() {
	return result;
}

public void setResult(ArrayList<FriendVo> result) {
	this.result = result;
}



}
