package com.albevio.artmall.entities.message;

import java.io.Serializable;

/**
 * One system message (SystemListVo.result).
 */
public class SystemMsgVo implements Serializable {

	private static final long serialVersionUID = 1L;
}
