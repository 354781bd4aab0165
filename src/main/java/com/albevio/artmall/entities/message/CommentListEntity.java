/*
 * Extends RootVo with a CommentEntity result list plus totals and paging values, all kept as
 * strings.
 */
package com.albevio.artmall.entities.message;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

public class CommentListEntity extends RootVo {
	public String totalNew;
	public String totalCount;
	public List<CommentEntity> result;
	public String pageSize;
	public String pageNo;
	public String hasNextPage;

}
