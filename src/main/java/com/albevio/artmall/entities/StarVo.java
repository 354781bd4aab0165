package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * A star user of the home page (IndexStarListVo).
 */
public class StarVo implements Serializable {

	/**
	 * It declares no fields, so none of the reply's values for this object are kept.
	 */
	private static final long serialVersionUID = 1L;
}
