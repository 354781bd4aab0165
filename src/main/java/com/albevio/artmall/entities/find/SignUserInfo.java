/*
 * Plain holder of avatar, userName and integral strings, used as the user field of SignDetails.
 */
package com.albevio.artmall.entities.find;

public class SignUserInfo {
	public String avatar, userName, integral;
}
