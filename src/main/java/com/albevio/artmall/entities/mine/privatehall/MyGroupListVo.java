/*
 * Wraps the album list. getGroups returns the stored list itself, which stays null until setGroups
 * runs.
 */
package com.albevio.artmall.entities.mine.privatehall;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * A page of the user's albums.
 */
public class MyGroupListVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private ArrayList<MyGroup> groups;

	public ArrayList<MyGroup> getGroups() {
		return groups;
	}

	public void setGroups(ArrayList<MyGroup> groups) {
		this.groups = groups;
	}
}
