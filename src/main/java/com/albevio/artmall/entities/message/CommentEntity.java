/*
 * Plain public-field holder combining a CircleUser, several string fields, an ImageVo cover and a
 * nested TargetComment.
 */
package com.albevio.artmall.entities.message;

import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.cyp.CircleUser;

import java.util.List;

public class CommentEntity {
	public CircleUser user;
	public String operation;
	public String sourceObject;
	public String source;
	public String objId;
	public String title;
	public String id;
	public String createdAt;
	public ImageVo cover;
	public TargetComment targetComment;
	
	/**
	 * Non-static inner class, so creating a TargetComment with new needs an enclosing
	 * CommentEntity instance.
	 */
	public class TargetComment{
		public String title;
		public String id;
		public String pid;
		public String content;
		public List<ImageVo> attainfos;
	}

}
