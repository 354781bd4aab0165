/*
 * Holds one page of circle posts: the paging counters as ints, the current date string, a joined
 * flag and a list of nested CircleContentItem posts. Each post carries its author as a CircleUser,
 * a list of CommentEntity comments and a list of ImageVo attachments.
 */
package com.albevio.artmall.entities.circle;

import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.baseentity.CommentEntity;
import com.albevio.artmall.entities.cyp.CircleUser;

import java.util.List;

/**
 * 
 * @ClassName: CircleContent
 * @Description: 圈子首页
 */
public class CircleContent  extends RootVo{
	/**
	 * Unlike most paging fields in these entities, hasNextPage and totalPage are ints, so a field
	 * that is never assigned reads as 0.
	 */
	public int hasNextPage;
	public int totalPage;
	public List<CircleContentItem> posts;
	public String nowDate;

    public int joined;

	/**
	 * Static, so posts can be created without an enclosing CircleContent.
	 */
	public static class CircleContentItem{
		public String id;// 帖子Id
		public String title;// 帖子标题
		public String content;// 帖子简介
		public String details;
		public String createdAt;//创建时间
		public String createDate;
		public String type;
		public String typeText;
		public String looknum;
		public String commentnum;
		public String praisenum;
		public String elite;
		public String highlight;
		public String top;
		public CircleUser user;
		public List<CommentEntity> comments;
		public List<ImageVo> attainfos;
		public String source;

        /**
         * Returns Object's default class-name-and-hash string, so none of the post fields appear
         * in the output.
         */
        @Override
        public String toString(){
            return super.toString();
        }
	}


	
}
