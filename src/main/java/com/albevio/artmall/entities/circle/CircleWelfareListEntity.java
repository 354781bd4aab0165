package com.albevio.artmall.entities.circle;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

public class CircleWelfareListEntity extends RootVo{
	public WelfareEntity result;

    /**
     * A non-static inner class, so creating it needs an enclosing instance.
     */
    public class WelfareEntity{
        public boolean hasNext;
        public List<CircleWelfareEntity> result;
    }

	public static class CircleWelfareEntity {
		public String cover;// 封面图
		public String title;// 平台名称
		public String rate;// 年利率
		public String type;// 收益类型 {1活期,2定期}
		public String cycle;// 投资期限单位(天)
		public String money;// 募集总金额
		public String userName; // 客户经理姓名
		public String repay;// 还款方式
		public String offerNum;// 出价次数
		public String watchNum; // 关注数
		public String href;// 基金链接
		/**
		 * Times are longs here but strings in CircleAd.
		 */
		public long endDate; // 结束时间
		public long startDate;
		public String userId;
		/**
		 * Status is 0 for newly listed, 1 for nearly full and 2 for fully raised.
		 */
		public int status; // 0-新上架 1-即将满标 2-筹集已完成
		public String url; // 投标链接
        public String head;
        public String pageDateStr;
	}
}
