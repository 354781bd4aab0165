/*
 * Extends RootVo with a result list of CityEntity.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

import java.io.Serializable;
import java.util.List;

public class CityListEntity extends RootVo {
	public List<CityEntity> result;

	/**
	 * Non-static inner class, so each CityEntity keeps a reference to an enclosing CityListEntity.
	 */
	public class CityEntity implements Serializable {
		public String city;
		public String id;
		public String father;
		public String cityId;
		public String objectId;
	}
}
