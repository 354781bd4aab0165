package com.albevio.artmall.entities.privatemuseum;

import java.io.Serializable;

/**
 * One picture of a commodity: thum (small) and site (original).
 */
public class CommodityMedias implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields start null. Falling back from thum to site, or the other way, avoids a blank
	 * picture.
	 */
	private String thum;
	private String site;

	public String getThum() {
		return thum;
	}

	public void setThum(String thum) {
		this.thum = thum;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}
}
