package com.albevio.artmall.entities;

/**
 * Event posted after a login, telling screens to reload.
 */
public class LoginSwich {

	/**
	 * It is private with no getter, so code outside the class cannot read this value.
	 */
	private boolean isLogin;

	public LoginSwich(boolean isLogin) {
		this.isLogin = isLogin;
	}
}
