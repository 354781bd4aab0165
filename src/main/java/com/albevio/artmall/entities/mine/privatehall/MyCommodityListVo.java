/*
 * Holds the two lists independently; neither setter touches the other list. The one never set
 * stays null, so code that reads a list should check it for null before iterating.
 */
package com.albevio.artmall.entities.mine.privatehall;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * A page of the user's commodities: result (private hall) or commodities (warehouse).
 */
public class MyCommodityListVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private ArrayList<MyCommodity> result;
	private ArrayList<MyCommodity> commodities;

	public ArrayList<MyCommodity> getResult() {
		return result;
	}

	public void setResult(ArrayList<MyCommodity> result) {
		this.result = result;
	}

	public ArrayList<MyCommodity> getCommodities() {
		return commodities;
	}

	public void setCommodities(ArrayList<MyCommodity> commodities) {
		this.commodities = commodities;
	}
}
