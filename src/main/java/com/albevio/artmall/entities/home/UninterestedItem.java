/*
 * Plain pair of content and code strings with no logic or defaults.
 */
package com.albevio.artmall.entities.home;

public class UninterestedItem {
	public String content, code;
}
