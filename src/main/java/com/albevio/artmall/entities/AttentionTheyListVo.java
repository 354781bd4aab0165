/*
 * Extends RootVo and carries the list of followed users in result.
 */
package com.albevio.artmall.entities;

import java.util.List;

/*关注了谁的列表
 */
public class AttentionTheyListVo extends RootVo {

	private  List<AttentionTheyVo> result;

	public List<AttentionTheyVo> getResult() {
		return result;
	}

	public void setResult(List<AttentionTheyVo> result) {
		this.result = result;
	}
}
