/*
 * Carries one order as flat data on top of RootVo, with every value, including status, dates,
 * price and count, held as a string exactly as received. The fields form blocks: order identity
 * and state, the goods with cover and price, the brand, the source user with a phone, the
 * receiving name, phone and address, and the acquire phone, date and cardId. Accessors store and
 * return values unchanged with no checks, so any field the response lacks stays null.
 * DeliveryDetailsVo holds a list of these for one delivery.
 */
package com.albevio.artmall.entities.store;

import com.albevio.artmall.entities.RootVo;

/**
 * An order's details: goods, brand, seller (source*), receiver or pick-up, status.
 */
public class OrderDetailsVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String orderCode;
	/**
	 * The accessors keep the lower-case f of the field name: getfId and setfId.
	 */
	private String fId;
	/**
	 * status and returnType are strings with no numeric or enum form kept here, so compare them as
	 * text.
	 */
	private String status;
	private String createDate;
	private String returnType;
	private String commodityId;
	private String name;
	private String cover;
	/**
	 * price and count are separate strings and no total is derived; a caller computing an amount
	 * must parse both and handle null.
	 */
	private String price;
	private String count;
	private String brandName;
	private String logoPath;
	/**
	 * Source user block: id, name, icon and phone of the source user, kept apart from the
	 * receiving block below.
	 */
	private String sourceUserId;
	private String sourceUsername;
	private String sourceUsericon;
	private String sourceUserPhone;
	/**
	 * Receiving block for delivery, followed by the acquire block with phone, date and cardId. The
	 * class holds both blocks and does not mark which one applies to an order.
	 */
	private String receivingName;
	private String receivingPhone;
	private String receivingAddress;
	private String acquirePhone;
	private String acquireDate;
	private String cardId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getfId() {
		return fId;
	}

	public void setfId(String fId) {
		this.fId = fId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getSourceUserId() {
		return sourceUserId;
	}

	public void setSourceUserId(String sourceUserId) {
		this.sourceUserId = sourceUserId;
	}

	public String getSourceUsername() {
		return sourceUsername;
	}

	public void setSourceUsername(String sourceUsername) {
		this.sourceUsername = sourceUsername;
	}

	public String getSourceUsericon() {
		return sourceUsericon;
	}

	public void setSourceUsericon(String sourceUsericon) {
		this.sourceUsericon = sourceUsericon;
	}

	public String getSourceUserPhone() {
		return sourceUserPhone;
	}

	public void setSourceUserPhone(String sourceUserPhone) {
		this.sourceUserPhone = sourceUserPhone;
	}

	public String getReceivingName() {
		return receivingName;
	}

	public void setReceivingName(String receivingName) {
		this.receivingName = receivingName;
	}

	public String getReceivingPhone() {
		return receivingPhone;
	}

	public void setReceivingPhone(String receivingPhone) {
		this.receivingPhone = receivingPhone;
	}

	public String getReceivingAddress() {
		return receivingAddress;
	}

	public void setReceivingAddress(String receivingAddress) {
		this.receivingAddress = receivingAddress;
	}

	public String getAcquirePhone() {
		return acquirePhone;
	}

	public void setAcquirePhone(String acquirePhone) {
		this.acquirePhone = acquirePhone;
	}

	public String getAcquireDate() {
		return acquireDate;
	}

	public void setAcquireDate(String acquireDate) {
		this.acquireDate = acquireDate;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
}
