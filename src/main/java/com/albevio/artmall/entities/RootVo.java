package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * Common head of every server reply: code ("0000" means success), msg and message.
 */
public class RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Compare this as the string "0000". A null code means the reply carried no code.
	 */
	private String code;
	/**
	 * msg and message are separate fields, and a reply may fill either one.
	 */
	private String msg;
	/**
	 * A public field without a setter, so a reply class that declares its own public message
	 * (mine.property.MinePropertyVo) gets the value in its field.
	 */
	public String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMessage() {
		return message;
	}
}
