/*
 * Serializable bean for one full comment: ids, the author's and the parent author's names, the
 * date, text, praise state, type fields and attached images. Every scalar value is a string,
 * including the praise count and the praise flag. No accessor validates or fills in anything, so
 * null means the value was not set.
 */
package com.albevio.artmall.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One comment of a comment list (CommentListVo.result/hots) or of "my comments".
 */
public class CommentsVo implements Serializable {

	/**
	 * Fixed serialization version, so serialized comments stay compatible while the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String commentId;
	private String userId;
	private String iconPath;
	private String nickName;
	/**
	 * Its accessors are named getpNickName and setpNickName, with a lower-case p after get and
	 * set.
	 */
	private String pNickName;
	private String createDate;
	private String content;
	private String pid;
	/**
	 * praiseNum is text; to change a count, parse it, change the number and set the new text back.
	 */
	private String praiseNum;
	/**
	 * isPraise is a string flag rather than a boolean, so compare it as text.
	 */
	private String isPraise;
	private String type;
	private String moudleId;
	private String objectType;
	private ArrayList<ImageVo> imgList;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getpNickName() {
		return pNickName;
	}

	public void setpNickName(String pNickName) {
		this.pNickName = pNickName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMoudleId() {
		return moudleId;
	}

	public void setMoudleId(String moudleId) {
		this.moudleId = moudleId;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	/**
	 * Returns the stored ArrayList itself, so any change made through it alters this comment's
	 * images.
	 */
	public ArrayList<ImageVo> getImgList() {
		return imgList;
	}

	public void setImgList(ArrayList<ImageVo> imgList) {
		this.imgList = imgList;
	}
}
