/*
 * Serializable holder of id, name, cover and noReadNum strings, listed by HomeCircleListVo.
 */
package com.albevio.artmall.entities.home;

import java.io.Serializable;

public class HomeCircleItem implements Serializable {
	public String id, name, cover, noReadNum;
}
