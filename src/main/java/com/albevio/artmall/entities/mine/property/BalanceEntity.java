package com.albevio.artmall.entities.mine.property;

import com.albevio.artmall.entities.RootVo;

import java.io.Serializable;
import java.util.List;

public class BalanceEntity extends RootVo {
	
	/**
	 * Income and spending lines for one page; whether another page follows is carried in
	 * hasNextPage as a String, not a boolean.
	 */
	public List<BalanceDetailsEntity> result;
	public double money;// 账户余额
	public double catFoodMoney;// 猫粮
	public String hasNextPage;//是否还有下一页
	
	/**
	 * Static and Serializable, so items can be created alone and passed as a whole; every field is
	 * a String holding a coded value.
	 */
	public static class BalanceDetailsEntity implements Serializable{
		public String time;// 日期(明天、x月/x日、x年/x月)
		public String date;// 日期(yyyy-MM-dd)
		public String word;// 明天、今天、x月/x日
		public String colour;// 1:绿色;2:红色,
		public String way;// 1收入. 2支出
		public String type;// "" 支出小类。0;//转账 1码支付 2消费 9猫粮合并 返回中文（return:1:中乾币支付(兑换)2:猫粮支付;）
		public String businessType;// 操作类型,(1-充值，2-提现，3-支付，4-返佣，5-退款,6-保证金冻结账户,7-返佣解冻)
		public String sumMoney;// 金额
		public String code;// 订单编号
		public String memo;// 说明
		public String id;// 编号
		public String payDate;//支付时间
	}

}
