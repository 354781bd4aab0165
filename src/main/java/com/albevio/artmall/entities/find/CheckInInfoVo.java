package com.albevio.artmall.entities.find;

import com.albevio.artmall.entities.RootVo;

/**
 * 签到信息
 */
public class CheckInInfoVo extends RootVo {
	/**
	 * 签到信息
	 */
	public String total, continueDay, reward;
	/**
	 * 升级数据
	 */
	public String increase, up, level, integral, exp;
}
