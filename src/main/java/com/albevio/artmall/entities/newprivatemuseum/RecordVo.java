/*
 * Holds a recommended museum's id, name and avatar, each a String returned as set and null until
 * then.
 */
package com.albevio.artmall.entities.newprivatemuseum;

import java.io.Serializable;

/**
 * One recommended entry of the private-hall header strip (MuseumHome.record).
 */
public class RecordVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is the only field here that identifies the museum; name and avatar are display text.
	 */
	private String museumId;
	private String museumName;
	private String avatar;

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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
