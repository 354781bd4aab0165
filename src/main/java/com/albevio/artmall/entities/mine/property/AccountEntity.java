/*
 * Wraps a single `Account` in `result` on the `RootVo` base.
 */
package com.albevio.artmall.entities.mine.property;

import com.albevio.artmall.entities.RootVo;

public class AccountEntity extends RootVo {

	public Account result;

	/**
	 * A non-static inner class, so each instance is tied to an enclosing `AccountEntity`.
	 */
	public class Account {

		public String account;
		public String accountIcon;
		public String accountPIN;
		public String accountType;

		public Integer createUser;
		public Integer id;
		public Integer isHave;

		public String realName;
		public String sourceBank;
		public String updateDate;
		public Integer updateUser;

	}

}
