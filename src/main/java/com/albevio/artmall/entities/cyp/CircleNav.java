/*
 * Serializable nav entry with three private string fields, reached only through getters and
 * setters.
 */
package com.albevio.artmall.entities.cyp;

import java.io.Serializable;

public class CircleNav implements Serializable {

	private String id;              /**主键ID*/
	private String navName;         /**有上角标识*/
	/**
	 * Per its note, this value serves as a sort key, so changing it can change the order of
	 * entries sorted by it.
	 */
	private String typeText;        /**用法：排序关键字*/

    public String getTypeText(){
		return typeText;
	}

	public void setTypeText(String typeText){
		this.typeText = typeText;
	}

    public String getNavName(){
        return navName;
    }

    public void setNavName(String navName){
        this.navName = navName;
    }

    public String getId(){
        return id;
    }

    public void setId(String id){
        this.id = id;
    }
}
