package com.albevio.artmall.entities.home;

import java.io.Serializable;

/**
 * An operator's entry, shown as a row of the home list.
 */
public class EntryItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These are public fields with no accessors, and all of them are null until filled.
	 */
	public String title, subhead, href, path, intro, status, remarks;
}
