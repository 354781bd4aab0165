/*
 * Extends RootVo with hasNextPage and a list of PraiseAndLikeEntity.
 */
package com.albevio.artmall.entities.message;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

public class PraiseAndLikeListEntity extends RootVo {

	public String hasNextPage;

	public List<PraiseAndLikeEntity> list;

	/**
	 * Non-static inner class, unlike FensEntity, so new instances need an enclosing
	 * PraiseAndLikeListEntity.
	 */
	public class PraiseAndLikeEntity {
		public String nickname;
		public String avatar;
		public String userId;
		public String title;
		public String date;
		public String isPavilion;
		public String sourceObject;
		public String source;
		public String cover;
		public String objectId;

	}

}
