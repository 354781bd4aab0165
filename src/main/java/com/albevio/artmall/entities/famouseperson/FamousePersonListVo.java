package com.albevio.artmall.entities.famouseperson;

import java.io.Serializable;

/**
 * One level of the famous-person pavilion (FamousePersonLevelVo.result).
 */
public class FamousePersonListVo implements Serializable {

	private static final long serialVersionUID = 1L;
}
