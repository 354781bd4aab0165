/*
 * Carries two comment lists from one response, result for regular comments and hots for popular
 * ones; each stays null until set.
 */
package com.albevio.artmall.entities;

import java.util.ArrayList;

/*
 * 评论- 同时热门评论
 */
public class CommentListVo extends RootVo {

	private ArrayList<CommentsVo> result;
	private ArrayList<CommentsVo> hots;

	public ArrayList<CommentsVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<CommentsVo> result) {
		this.result = result;
	}

	public ArrayList<CommentsVo> getHots() {
		return hots;
	}

	public void setHots(ArrayList<CommentsVo> hots) {
		this.hots = hots;
	}

}
