/*
 * Groups the persons of one level under that level's name; both values are set from outside with
 * no checks.
 */
package com.albevio.artmall.entities.famouseperson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One level of the famous-person pavilion (FamousePersonLevelVo.result).
 */
public class FamousePersonListVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String levelName;
	/**
	 * Null until set; the setter keeps the caller's list, not a copy.
	 */
	private ArrayList<FirstFamousePerson> list;

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public ArrayList<FirstFamousePerson> getList() {
		return list;
	}

	public void setList(ArrayList<FirstFamousePerson> list) {
		this.list = list;
	}
}
