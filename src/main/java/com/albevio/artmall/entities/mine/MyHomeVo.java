/*
 * Holds the user's own page in two styles: seven public String fields that code reads or writes
 * directly, and nine private fields (a certification value and eight counters) behind getters and
 * setters.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

/**
 * The user's own page: profile values and counters. MyFragment reads the profile values as
 * public fields, MineFragment through the getters.
 */
public class MyHomeVo extends RootVo {

	private static final long serialVersionUID = 1L;

	/**
	 * These seven fields have no setters and are assigned directly. Only isPavilion, iconPath and
	 * nickName also have getters, so userName, cipher, isPay and signature are reachable only as
	 * fields.
	 */
	public String isPavilion, userName, iconPath, nickName, cipher, isPay, signature;

	private String ctsAuthen;
	private String fensNum;
	private String collectNum;
	private String focusNum;
	private String praiseNum;
	private String createNum;
	/**
	 * The order counters are text. Parse them, for example with Integer.parseInt(unPaidNum),
	 * before comparing with zero, and guard against null, which parseInt rejects with
	 * NumberFormatException.
	 */
	private String unPaidNum;
	private String paidNum;
	private String unReceiptNum;

	/**
	 * Returns the public field, so any direct write to isPavilion is exactly what this getter
	 * returns.
	 */
	public String getIsPavilion() {
		return isPavilion;
	}

	public String getIconPath() {
		return iconPath;
	}

	public String getNickName() {
		return nickName;
	}

	public String getCtsAuthen() {
		return ctsAuthen;
	}

	public void setCtsAuthen(String ctsAuthen) {
		this.ctsAuthen = ctsAuthen;
	}

	public String getFensNum() {
		return fensNum;
	}

	public void setFensNum(String fensNum) {
		this.fensNum = fensNum;
	}

	public String getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(String collectNum) {
		this.collectNum = collectNum;
	}

	public String getFocusNum() {
		return focusNum;
	}

	public void setFocusNum(String focusNum) {
		this.focusNum = focusNum;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getCreateNum() {
		return createNum;
	}

	public void setCreateNum(String createNum) {
		this.createNum = createNum;
	}

	public String getUnPaidNum() {
		return unPaidNum;
	}

	public void setUnPaidNum(String unPaidNum) {
		this.unPaidNum = unPaidNum;
	}

	public String getPaidNum() {
		return paidNum;
	}

	public void setPaidNum(String paidNum) {
		this.paidNum = paidNum;
	}

	public String getUnReceiptNum() {
		return unReceiptNum;
	}

	public void setUnReceiptNum(String unReceiptNum) {
		this.unReceiptNum = unReceiptNum;
	}
}
