/*
 * Top-level home-page response bundling app version info, banners, star lists, collection lists
 * and function buttons, each as a nested object or list set through its setter. Nothing is created
 * by default, so any part the response lacks reads back as null and must be checked before its
 * nested lists are used.
 */
package com.albevio.artmall.entities;

import java.util.List;

public class  IndexVo extends RootVo {

	private VersionVo appVersion;
	/**
	 * Written with the full package name so the Banner type from the store entities package is the
	 * one used here.
	 */
	private List<com.albevio.artmall.entities.store.Banner> bannerList;
	private IndexStarListVo indexStarList;
	/**
	 * The lowercase "c" in the field and accessor names is kept as is, since the getter and setter
	 * names follow it.
	 */
	private IndexCollectionListVo indexcollectionList;
	private List<FuntionBtnVo> buttonList;

	public VersionVo getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(VersionVo appVersion) {
		this.appVersion = appVersion;
	}

	public List<com.albevio.artmall.entities.store.Banner> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<com.albevio.artmall.entities.store.Banner> bannerList) {
		this.bannerList = bannerList;
	}

	public IndexStarListVo getIndexStarList() {
		return indexStarList;
	}

	public void setIndexStarList(IndexStarListVo indexStarList) {
		this.indexStarList = indexStarList;
	}

	public IndexCollectionListVo getIndexcollectionList() {
		return indexcollectionList;
	}

	public void setIndexcollectionList(IndexCollectionListVo indexcollectionList) {
		this.indexcollectionList = indexcollectionList;
	}

	public List<FuntionBtnVo> getButtonList() {
		return buttonList;
	}

	public void setButtonList(List<FuntionBtnVo> buttonList) {
		this.buttonList = buttonList;
	}
}
