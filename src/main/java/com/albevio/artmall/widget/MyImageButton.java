/*
 * A horizontal, centred LinearLayout built in code with an image followed by a grey 14sp label.
 * Setters change the icon, the text and the background resource.
 */
package com.albevio.artmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevio.artmall.R;

public class MyImageButton extends LinearLayout{
	private Context mContext;
	private ImageView img;
	private TextView tv;
	/**
	 * The only constructor is the attribute-set one, and it runs init, so img and tv exist before
	 * any setter is called.
	 */
	public MyImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	public void setBackGroud(int backgroud){
		setBackgroundResource(backgroud);
	}
	private void init(){
		img = new ImageView(mContext);
		tv = new TextView(mContext);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		tv.setTextColor(mContext.getResources().getColor(R.color.c666666));
		// The single-argument setTextSize takes scaled sp units.
		tv.setTextSize(14);
		// The order of addView places the image to the left of the text.
		addView(img);
		addView(tv);
	}
	public void setImage(int id){
		img.setImageResource(id);
	}
	public void setText(String text){
		tv.setText(text);
	}
	
}
