package com.albevio.artmall.entities.circle;

import com.albevio.artmall.entities.RootVo;

/**
 * Result of a circle sign-in; every value is kept as a string.
 */
public class CircleSignEntity  extends RootVo{
	// 签到经验
	public String exp;
	
	// 连续签到天数
	public String continueDay;
	 /** 增量经验 用法：自动消失提示信息 */
	public String increase;
	// 是否置顶
	public String ifTop;
    /** 所需经验 */
	public String needEmpirical;
	/**签到者等级*/
	public String level;
	/**签到计划*/
	public String nextSign;
	/**积分*/
	public String integral;
	/**
	 * The doc comment sits after reward, so it attaches to signName.
	 */
	public String reward;  /** 奖励信息 用法：展示特色*/
	public String signName;
	public String today;
	
}
