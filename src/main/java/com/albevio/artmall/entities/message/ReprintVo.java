package com.albevio.artmall.entities.message;

import java.io.Serializable;

/**
 * One reprint of the user's post (ReprintListVo.list).
 */
public class ReprintVo implements Serializable {

	private static final long serialVersionUID = 1L;
}
