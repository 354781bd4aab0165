/*
 * Holds a private list of CircleDetails under joined, read and replaced only through its
 * accessors.
 */
package com.albevio.artmall.entities.cyp;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

public class CircleJoinedVo extends RootVo{

	private ArrayList<CircleDetails> joined;

	public ArrayList<CircleDetails> getJoined() {
		return joined;
	}

	public void setJoined(ArrayList<CircleDetails> joined) {
		this.joined = joined;
	}
}
