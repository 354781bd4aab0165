/*
 * Extends RootVo with joined, a list of HomeCircleItem that stays null until set.
 */
package com.albevio.artmall.entities.home;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

public class HomeCircleListVo extends RootVo {
	public ArrayList<HomeCircleItem> joined;
}
