/*
 * Extends RootVo with a list of FensEntity and a hasNextPage string.
 */
package com.albevio.artmall.entities.message;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

public class FensListEntity extends RootVo {
	public List<FensEntity> list;
	public String hasNextPage;

	/**
	 * Static nested, so instances can be created without a FensListEntity.
	 */
	public static class FensEntity {
		public String nickname;
		public String avatar;
		public String userId;
		public String status;
		public String date;
		public String isPavilion;
	}

}
