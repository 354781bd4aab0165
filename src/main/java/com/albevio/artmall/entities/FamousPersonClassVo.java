/*
 * Declares no fields or methods, so an instance carries no data beyond its type and
 * serialVersionUID.
 */
package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * A famous-person class (FamousPersonListVo.classVo).
 */
public class FamousPersonClassVo implements Serializable {

	private static final long serialVersionUID = 1L;
}
