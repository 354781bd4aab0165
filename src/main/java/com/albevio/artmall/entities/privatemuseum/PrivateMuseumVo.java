/*
 * Pairs an `int` type with either one `MuseumVo` or a list of `FamousePerVo` entries, on the
 * `RootVo` base.
 */
package com.albevio.artmall.entities.privatemuseum;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

/**
 * 私人博物馆实体类
 */
public class PrivateMuseumVo extends RootVo {
	/**
	 * A fixed version ID means that, if this class is serialized, adding fields does not change
	 * the ID.
	 */
	private static final long serialVersionUID = -4876589651677030770L;
	/**
	 * An `int` defaults to 0, so an unset type reads as 0, not null.
	 */
	private int type;
	private MuseumVo resultObj;
	private List<FamousePerVo> resultArr;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public MuseumVo getResultObj() {
		return resultObj;
	}

	public void setResultObj(MuseumVo resultObj) {
		this.resultObj = resultObj;
	}

	public List<FamousePerVo> getResultArr() {
		return resultArr;
	}

	public void setResultArr(List<FamousePerVo> resultArr) {
		this.resultArr = resultArr;
	}

}
