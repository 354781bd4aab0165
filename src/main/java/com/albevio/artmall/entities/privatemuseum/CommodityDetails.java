/*
 * Gathers a commodity's details: ids, name, intro, cover, price, owner and museum name, a sign
 * array, pictures as CommodityMedias, an OrderlyVo time line, and like and collect flags with
 * their counts. The lists and the array are returned as the stored objects, and every other field
 * is a String.
 */
package com.albevio.artmall.entities.privatemuseum;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * A museum commodity's details, with its pictures and time line.
 */
public class CommodityDetails extends RootVo {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * A second id kept beside id; the two are separate fields and neither is derived from the
	 * other here.
	 */
	private String ucsId;
	private String name;
	private String intro;
	private String cover;
	private String price;
	private String owner;
	private String museumName;
	/**
	 * Returned without copying and null until setSign runs, so check for null before reading its
	 * length.
	 */
	private String[] sign;
	/**
	 * Pictures in the order the list was stored; each entry keeps a small and an original image
	 * address.
	 */
	private ArrayList<CommodityMedias> medias;
	/**
	 * Kept in the order it was stored; nothing here sorts it.
	 */
	private ArrayList<OrderlyVo> orderly;
	/**
	 * isLike and isCollect are text flags. Changing one does not change enjoyCount or collectCount
	 * here, so a caller that toggles a flag must update the matching count itself.
	 */
	private String isLike;
	private String enjoyCount;
	private String isCollect;
	private String collectCount;
	private String shareCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUcsId() {
		return ucsId;
	}

	public void setUcsId(String ucsId) {
		this.ucsId = ucsId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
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

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getMuseumName() {
		return museumName;
	}

	public void setMuseumName(String museumName) {
		this.museumName = museumName;
	}

	public String[] getSign() {
		return sign;
	}

	public void setSign(String[] sign) {
		this.sign = sign;
	}

	public ArrayList<CommodityMedias> getMedias() {
		return medias;
	}

	public void setMedias(ArrayList<CommodityMedias> medias) {
		this.medias = medias;
	}

	public ArrayList<OrderlyVo> getOrderly() {
		return orderly;
	}

	public void setOrderly(ArrayList<OrderlyVo> orderly) {
		this.orderly = orderly;
	}

	public String getIsLike() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public String getEnjoyCount() {
		return enjoyCount;
	}

	public void setEnjoyCount(String enjoyCount) {
		this.enjoyCount = enjoyCount;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public String getShareCount() {
		return shareCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}
}
