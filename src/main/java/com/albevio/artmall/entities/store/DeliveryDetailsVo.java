/*
 * Wraps the OrderDetailsVo entries of one delivery on top of RootVo; result is stored and returned
 * as is and stays null until set.
 */
package com.albevio.artmall.entities.store;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * The orders of one delivery.
 */
public class DeliveryDetailsVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private ArrayList<OrderDetailsVo> result;

	public ArrayList<OrderDetailsVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<OrderDetailsVo> result) {
		this.result = result;
	}
}
