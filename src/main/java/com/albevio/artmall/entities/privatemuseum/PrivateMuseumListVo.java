/*
 * Holds a `record` list of `PrivateMuseumVo` entries on the `RootVo` base. The list is null until
 * it is set.
 */
package com.albevio.artmall.entities.privatemuseum;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

/**
 * 私人博物馆实体类
 */
public class PrivateMuseumListVo extends RootVo {

	private List<PrivateMuseumVo> record;

	public List<PrivateMuseumVo> getRecord() {
		return record;
	}

	public void setRecord(List<PrivateMuseumVo> record) {
		this.record = record;
	}
	
	
}
