/*
 * Extends RootVo with eleven public string fields and flag, a list of Module entries that each
 * hold type and is strings.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

/**
 * 用户中心信息
 */
public class UserCenterVo extends RootVo {
	public String isOpened, museumId, isFocus, icon, auctionUrl, nickname,
			fansNum, focusNum, isCircle, id, isPay;
	public List<Module> flag;

	public static class Module {
		public String type, is;
	}
}
