/*
 * Carries a search request as a plain object: the key text, the class to search in and a load
 * switch. It has no Serializable and no checks, and load is a primitive that reads false until
 * set.
 */
package com.albevio.artmall.entities.store;

/**
 * Event with the private-museum search: key, class and whether to load.
 */
public class SearchEntity {

	private String searchKey;
	private String searchClassify;
	private boolean load;

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public String getSearchClassify() {
		return searchClassify;
	}

	public void setSearchClassify(String searchClassify) {
		this.searchClassify = searchClassify;
	}

	public boolean isLoad() {
		return load;
	}

	public void setLoad(boolean load) {
		this.load = load;
	}
}
