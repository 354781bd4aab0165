/*
 * Shows an info text from the intent and, when that text is present, relabels the apply button
 * with the "reset" extra; tapping the button opens AttestationActivity.
 */
package com.albevio.artmall.activity.mine.privatehall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;

public class ApplyforAttestationActivity extends AbstractActivity{

	private TextView tvInfo;
	private TextView btnApply;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_for_attestation);
		initView();
		initData();
	}
	
	private void initView(){
		titleText.setText("我的私人博物馆");
		
		tvInfo = (TextView)findViewById(R.id.tv_info);
		btnApply = (TextView)findViewById(R.id.btn_apply_for);
	}
	
	private void initData(){
		String info = getIntent().getStringExtra("info");
		String reset = getIntent().getStringExtra("reset");
		// Without info, the layout's default texts stay and reset is ignored.
		if(!TextUtils.isEmpty(info)){
			tvInfo.setText(info);
			btnApply.setText(reset);
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_apply_for:
			toActivity(AttestationActivity.class, null);
			// Finishing here closes this screen, so going back from AttestationActivity skips it.
			finish();
			break;

		default:
			break;
		}
	}
}
