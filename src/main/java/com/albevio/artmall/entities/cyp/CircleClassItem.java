/*
 * Plain record pairing a class name with a code and a circle id.
 */
package com.albevio.artmall.entities.cyp;

public class CircleClassItem {
	public String className;    /**分类名 */
	public String code;              /**主键ID*/
	public String id;               /**圈子ID*/
}
