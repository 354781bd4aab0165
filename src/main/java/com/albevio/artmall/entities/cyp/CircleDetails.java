package com.albevio.artmall.entities.cyp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A circle with its navigation tabs (the circles the user has joined, the head of a circle's posts).
 */
public class CircleDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * This is null until set and is stored by reference. Callers must check it before iterating.
	 */
	private ArrayList<CircleNav> nav;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<CircleNav> getNav() {
		return nav;
	}

	public void setNav(ArrayList<CircleNav> nav) {
		this.nav = nav;
	}
}
