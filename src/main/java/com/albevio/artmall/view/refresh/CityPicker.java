/*
 * A FrameLayout that adds no views or behaviour beyond its superclass constructor.
 */
package com.albevio.artmall.view.refresh;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 省份控件
 */
public class CityPicker extends FrameLayout {

	public CityPicker(Context context) {
			super(context);
			
		}
}
