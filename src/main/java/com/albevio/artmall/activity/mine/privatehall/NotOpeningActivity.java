package com.albevio.artmall.activity.mine.privatehall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;

/**
 * 未开馆：the "mine" tab opens it while the user has no private museum and has not applied
 * (certification state 0). Its button starts the application with the identity certification
 * (AttestationActivity) and closes this screen, as ApplyforAttestationActivity does.
 */
public class NotOpeningActivity extends AbstractActivity {

	private TextView btnApply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_opening);
		initView();
	}

	private void initView() {
		titleText.setText("我的私人博物馆");

		btnApply = (TextView) findViewById(R.id.btn_open_apply);
		btnApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen is finished, so leaving the certification screen does not return to
				// it.
				toActivity(AttestationActivity.class, null);
				finish();
			}
		});
	}
}
