package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * One first-level class of the collection classes (FClassResultVo.result).
 */
public class FClassListVo implements Serializable {

	private static final long serialVersionUID = 1L;
}
