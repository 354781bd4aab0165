/*
 * Extends RootVo with a result list of ProvinceEntity.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

import java.io.Serializable;
import java.util.List;

public class ProvinceListEntity extends RootVo {
	public List<ProvinceEntity> result;

	/**
	 * Non-static inner class, so each ProvinceEntity keeps a reference to an enclosing
	 * ProvinceListEntity.
	 */
	public class ProvinceEntity implements Serializable {
		public String id;
		public String province;
		public String objectId;
		public String provinceId;

	}

}
