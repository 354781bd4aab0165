/*
 * Task list with usage totals on the `RootVo` base. Items are `PointTaskItem` entries.
 */
package com.albevio.artmall.entities.mine.property;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * 积分任务列表实体类
 */
public class PointTaskVo extends RootVo {
	/** 已用的积分 */
	public String get;
	/** 剩余积分 */
	public String residual;
	/**
	 * The percentage is held as text, not as a number.
	 */
	public String percent;
	public ArrayList<PointTaskItem> list;
}
