/*
 * Carries one museum entry: its ids, name, type, owner avatar, intro, three counters, a page date
 * and a set of pictures. The counters stay strings. pictureSet is an ImageVo list, returned as the
 * same object that was stored.
 */
package com.albevio.artmall.entities.newprivatemuseum;

import com.albevio.artmall.entities.ImageVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One private museum of the private-hall list or of the search.
 */
public class MuseumItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String museumId;
	private String museumName;
	private String type;
	private String ownerId;
	private String avatar;
	private String intro;
	/**
	 * The three counts are strings, so any sum or comparison must parse them first; for example,
	 * Integer.parseInt("12") gives 12. Null or non-numeric text makes parseInt throw
	 * NumberFormatException.
	 */
	private String commodityCount;
	private String concernCount;
	private String browseCount;
	/**
	 * Stored as text beside the entry. This class never reads it, so any paging by it is up to the
	 * caller.
	 */
	private String pageDate;
	/**
	 * Null until setPictureSet runs; check for null before iterating or taking the first picture.
	 */
	private ArrayList<ImageVo> pictureSet;

	public String getMuseumId() {
		return museumId;
	}

	public void setMuseumId(String museumId) {
		this.museumId = museumId;
	}

	public String getMuseumName() {
		return museumName;
	}

	public void setMuseumName(String museumName) {
		this.museumName = museumName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getCommodityCount() {
		return commodityCount;
	}

	public void setCommodityCount(String commodityCount) {
		this.commodityCount = commodityCount;
	}

	public String getConcernCount() {
		return concernCount;
	}

	public void setConcernCount(String concernCount) {
		this.concernCount = concernCount;
	}

	public String getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(String browseCount) {
		this.browseCount = browseCount;
	}

	public String getPageDate() {
		return pageDate;
	}

	public void setPageDate(String pageDate) {
		this.pageDate = pageDate;
	}

	public ArrayList<ImageVo> getPictureSet() {
		return pictureSet;
	}

	public void setPictureSet(ArrayList<ImageVo> pictureSet) {
		this.pictureSet = pictureSet;
	}
}
