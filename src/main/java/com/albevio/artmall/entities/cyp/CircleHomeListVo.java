/*
 * Holds two CircleHome lists, a list of EntryItem entries and a string totalPage. The fields are
 * public yet also exposed through getters, and no setters exist.
 */
package com.albevio.artmall.entities.cyp;

import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.home.EntryItem;

import java.util.ArrayList;

public class CircleHomeListVo extends RootVo {
	
	public ArrayList<CircleHome> circles; //我加入的圈子
	public ArrayList<CircleHome> joined; //我可能感兴趣的圈子
	/**
	 * entry has no getter and can be read only through the public field.
	 */
	public ArrayList<EntryItem> entry; //运营推荐
	
	public String totalPage;

	public ArrayList<CircleHome> getCircles() {
		return circles;
	}

	public ArrayList<CircleHome> getJoined() {
		return joined;
	}

	public String getTotalPage() {
		return totalPage;
	}
}
