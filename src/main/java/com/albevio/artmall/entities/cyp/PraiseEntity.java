/*
 * Serializable record of one praise: a user id, an avatar and a status flag.
 */
package com.albevio.artmall.entities.cyp;

import java.io.Serializable;

public class PraiseEntity  implements  Serializable{
	
	public String userId; // 用户id
	public String avatar; //用户头像
	public String isPavilion; //是否是员工
	
}
