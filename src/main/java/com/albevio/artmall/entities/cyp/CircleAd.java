package com.albevio.artmall.entities.cyp;

import java.io.Serializable;

/**
 * Serializable, so it can be passed inside an Intent or Bundle.
 */
public class CircleAd implements Serializable {
	
	public String  userId; //发起人id
	public String  userName; //发起人昵称
	public String  title; //平台名称
	public String  type; //收入类型 {1活期,2定期}
	public String  rate; //年利率
	public String  cover; //封面链接
	public String  cycle; //投资期限
	public String  repay; //还款方式
	public String  money; //融资总额
	public String  offerNum; //出价次数
	public String  href; //项目详情
	public String  endDate; //结束时间
	public String  watchNum; //关注数
	public String  startDate; //开始时间
	public String icon;
	/**
	 * Status uses the same 0, 1, 2 codes as CircleWelfareEntity but stored as a string.
	 */
	public String status; //0-新上架 1-即将满标 2-筹集已完成
	
	
}
