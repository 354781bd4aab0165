/*
 * Holds a list of PersonVo members, with the paging values kept as strings.
 */
package com.albevio.artmall.entities.baseentity;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

public class PersonListVo extends RootVo{
	
	public List<PersonVo> members;
	public String totalPage;
	public String  hasNextPage;

}
