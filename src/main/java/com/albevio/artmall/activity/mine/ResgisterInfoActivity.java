/*
 * Shows the registration agreement by reading the asset file "registAgreement" into a TextView
 * when the view is set up.
 */
package com.albevio.artmall.activity.mine;

import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**显示注册协议 */
public class ResgisterInfoActivity extends BaseActivity {

	private TextView textView1;

	@Override
	public int getContentViewId() {
		return R.layout.activity_register_info;
	}

	@Override
	public String setTitle() {
		return "示例商城";
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		textView1 = (TextView) findViewById(R.id.tv1);
		try {
			// If the asset cannot be opened, the IOException is logged and the view keeps the text
			// from its layout.
			InputStream open = getAssets().open("registAgreement");
			textView1.setText(getStreamString(open));
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	 /**
	  * Reads the stream line by line and adds "\n" after each line, so the last line always ends
	  * with one. Returns null for a null stream or when reading fails.
	  */
	 public static String getStreamString(InputStream tInputStream){
		      if (tInputStream != null){
		            try{
		                 BufferedReader tBufferedReader = new BufferedReader(new InputStreamReader(tInputStream));
		                 StringBuffer tStringBuffer = new StringBuffer();
		                 String    sTempOneLine = new String("");
		                 while ((sTempOneLine = tBufferedReader.readLine()) != null){
		                      tStringBuffer.append(sTempOneLine + "\n");
		                 }
		                 return tStringBuffer.toString();
		              } catch (Exception ex) {ex.printStackTrace();}
		      }
		      return null;
		 }

}
