package com.albevio.artmall.entities.mine;

import java.io.Serializable;

/**
 * One collected goods item (CollectionGoodList.result).
 */
public class CollectionGood implements Serializable {

	/**
	 * Fixed version: a field added later still reads older serialized copies and comes back null.
	 */
	private static final long serialVersionUID = 1L;
}
