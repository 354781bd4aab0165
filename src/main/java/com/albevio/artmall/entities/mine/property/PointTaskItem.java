/*
 * One task entry, with its name, score and state all held as strings.
 */
package com.albevio.artmall.entities.mine.property;

public class PointTaskItem {

	public String name;
	public String score;
	/** 1#已领取；2#未完成；3#已完成；4#已领取 */
	public String state;
}
