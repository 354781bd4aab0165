/*
 * Wraps a list of CircleClassItem entries in a public result field.
 */
package com.albevio.artmall.entities.cyp;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

public class CircleClassVo extends RootVo {
	public ArrayList<CircleClassItem> result;
}
