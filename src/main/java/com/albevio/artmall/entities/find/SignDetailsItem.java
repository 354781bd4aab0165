/*
 * Plain holder of three public strings, integral, unusual and state, with no logic.
 */
package com.albevio.artmall.entities.find;

public class SignDetailsItem {
	public String integral, unusual, state;
}
