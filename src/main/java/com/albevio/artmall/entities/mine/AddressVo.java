/*
 * Carries one delivery address as plain strings: the receiver, the phone, the area by name and by
 * code, the street text, the zip code, the default flag and the record id. Each setter stores its
 * argument unchanged and each getter returns it. Nothing here checks formats or keeps areaName and
 * areaCode consistent with each other.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

/**
 * A delivery address; isDef "1" marks the default one. Also the reply to asking for the default address.
 */
public class AddressVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String consignee;
	private String phone;
	private String areaName;
	private String areaCode;
	private String address;
	private String zipCode;
	/**
	 * A String, not a boolean: compare it by value, as in "1".equals(isDef), because it is null
	 * until set.
	 */
	private String isDef;
	/**
	 * Null until setId runs, so an address built on the client has no id until one is assigned.
	 */
	private String id;

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsDef() {
		return isDef;
	}

	public void setIsDef(String isDef) {
		this.isDef = isDef;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
