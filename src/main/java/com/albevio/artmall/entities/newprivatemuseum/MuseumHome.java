/*
 * Museum home page data on the `RootVo` base: two counts held as strings plus two separate lists.
 * The `result` list holds `MuseumItem` entries and the `record` list holds `RecordVo` entries.
 */
package com.albevio.artmall.entities.newprivatemuseum;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * 私人博物馆实体类
 */
public class MuseumHome extends RootVo {

	/**
	 * Both are text, so callers must parse them and must handle null.
	 */
	private String totalNew;
	private String totalPage;
	/**
	 * Declared as the concrete `ArrayList`, so setters accept only that type. Both lists are null
	 * until they are set.
	 */
	private ArrayList<MuseumItem> result;
	private ArrayList<RecordVo> record;

	public String getTotalNew() {
		return totalNew;
	}

	public void setTotalNew(String totalNew) {
		this.totalNew = totalNew;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public ArrayList<MuseumItem> getResult() {
		return result;
	}

	public void setResult(ArrayList<MuseumItem> result) {
		this.result = result;
	}

	public ArrayList<RecordVo> getRecord() {
		return record;
	}

	public void setRecord(ArrayList<RecordVo> record) {
		this.record = record;
	}

}
