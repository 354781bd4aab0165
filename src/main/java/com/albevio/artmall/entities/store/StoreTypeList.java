/*
 * Wraps the shop class screen's data on top of RootVo in three independent lists: first-level
 * StoreType entries in fclassList, Banner entries and StoreSubType entries in result. Nothing
 * links result to a particular entry of fclassList, so the caller must keep track of which
 * first-level class it asked for.
 */
package com.albevio.artmall.entities.store;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * The shop classes: first level, banners and the second level of the chosen one.
 */
public class StoreTypeList extends RootVo {

	private static final long serialVersionUID = 1L;

	private ArrayList<StoreType> fclassList;
	private ArrayList<Banner> bannerList;
	private ArrayList<StoreSubType> result;

	public ArrayList<StoreType> getFclassList() {
		return fclassList;
	}

	public void setFclassList(ArrayList<StoreType> fclassList) {
		this.fclassList = fclassList;
	}

	public ArrayList<Banner> getBannerList() {
		return bannerList;
	}

	public void setBannerList(ArrayList<Banner> bannerList) {
		this.bannerList = bannerList;
	}

	public ArrayList<StoreSubType> getResult() {
		return result;
	}

	public void setResult(ArrayList<StoreSubType> result) {
		this.result = result;
	}
}
