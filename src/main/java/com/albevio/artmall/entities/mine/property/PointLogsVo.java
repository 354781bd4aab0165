package com.albevio.artmall.entities.mine.property;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * 积分收支记录
 */
public class PointLogsVo extends RootVo {
	/** 本月获取的积分 */
	public String integral;
	/** 是否还有分页 */
	public String hasNextPage;
	/**
	 * String, not a number, so callers must parse it before using it as a page count.
	 */
	public String totalPage;
	/** 积分规则链接 */
	public String exchangeUrl;
	/** 积分列表 */
	public ArrayList<PointLogsItem> result;

	/**
	 * Static nested type, so items can be built without a PointLogsVo; score and state are
	 * Strings.
	 */
	public static class PointLogsItem {
		/** 日期 */
		public String date;
		/** 周和日，分隔符为“ | ” + "_custom_" */
		public String week;
		/** 积分说明 */
		public String desc;
		/** 积分 */
		public String score;
		/** 积分状态 1获取，2使用，3冻结，4已到账 */
		public String state;
	}

}
