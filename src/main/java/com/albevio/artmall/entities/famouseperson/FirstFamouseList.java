/*
 * Extends RootVo with two independent lists of FirstFamousePerson, listI and listII, each held by
 * reference through plain getters and setters and null until set.
 */
package com.albevio.artmall.entities.famouseperson;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

public class FirstFamouseList extends RootVo {
	private List<FirstFamousePerson> listI;
	private List<FirstFamousePerson> listII;

	public List<FirstFamousePerson> getListI() {
		return listI;
	}

	public void setListI(List<FirstFamousePerson> listI) {
		this.listI = listI;
	}

	public List<FirstFamousePerson> getListII() {
		return listII;
	}

	public void setListII(List<FirstFamousePerson> listII) {
		this.listII = listII;
	}
}
