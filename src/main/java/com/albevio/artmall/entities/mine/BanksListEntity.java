/*
 * Extends RootVo with a result list of BrankEntity, a static nested holder of cover, id and name.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

public class BanksListEntity extends RootVo {

	public List<BrankEntity> result;

	public static class BrankEntity {
		public String cover;
		public String id;
		public String name;
	}

}
