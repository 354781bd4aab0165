/*
 * Extends RootVo with a result list of AreaEntity.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

import java.io.Serializable;
import java.util.List;

public class AreaListEntity extends RootVo {
	public List<AreaEntity> result;

	/**
	 * Non-static inner class, so each AreaEntity keeps a reference to an enclosing AreaListEntity.
	 */
	public class AreaEntity implements Serializable {
		public String area;
		public String id;
		public String father;
		public String areaId;
		public String objectId;
	}
}
