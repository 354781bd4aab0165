/*
 * Holds a list of CommentEntity items, with the total count and page count kept as strings.
 */
package com.albevio.artmall.entities.baseentity;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

/*
 * 评论
 */
public class CommentListEntity extends RootVo{
	
	public List<CommentEntity> result;
	public String totalCount;
	public String totalPages;
	
}
