/*
 * Part of the home-page data held by IndexVo, with collection entries as CollectVo items and a
 * separate FClassVo list. Neither list is null-checked or copied.
 */
package com.albevio.artmall.entities;

import java.util.List;

public class IndexCollectionListVo {

	private List<CollectVo> collectionList;
	private List<FClassVo> fclassList;

	public List<CollectVo> getCollectionList() {
		return collectionList;
	}

	public void setCollectionList(List<CollectVo> collectionList) {
		this.collectionList = collectionList;
	}

	public List<FClassVo> getFclassList() {
		return fclassList;
	}

	public void setFclassList(List<FClassVo> fclassList) {
		this.fclassList = fclassList;
	}

}
