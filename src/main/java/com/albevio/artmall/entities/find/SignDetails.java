/*
 * Extends RootVo with a SignUserInfo, continueDay and rule strings, a SignDetailsItem list and a
 * FindHomeItem list.
 */
package com.albevio.artmall.entities.find;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

public class SignDetails extends RootVo {
	public SignUserInfo user;
	public String continueDay;
	public String rule;
	public ArrayList<SignDetailsItem> info;
	public ArrayList<FindHomeItem> column;
}
