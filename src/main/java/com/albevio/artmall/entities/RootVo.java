package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * Common head of every server reply: code ("0000" means success), msg and message.
 */
public class RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String msg;
	private String message;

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

	public void setMessage(String message) {
		this.message = message;
	}

}
