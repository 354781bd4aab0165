/*
 * Carries a single boolean flag, set at construction and changeable later through setQuitLogin.
 */
package com.albevio.artmall.entities;

public class QuitLoginSwich {
	private boolean isQuitLogin;

	public boolean isQuitLogin() {
		return isQuitLogin;
	}

	public void setQuitLogin(boolean isQuitLogin) {
		this.isQuitLogin = isQuitLogin;
	}

	public QuitLoginSwich(boolean isQuitLogin) {
		super();
		this.isQuitLogin = isQuitLogin;
	}

	
}
