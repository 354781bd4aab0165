/*
 * Holds a single int award, set by its only constructor and reassignable since it is public.
 */
package com.albevio.artmall.entities.find;

/**
 * 签到接口返回对象
 */
public class SignVo {
	/**
	 * 当前获得积分
	 */
	public int award;

	public SignVo(int award) {
		this.award = award;
	}
}
