package com.albevio.artmall.activity.mine.privatehall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;

/**
 * 审核中：shown after a museum application was accepted for review (ApplyforOpeningActivity) and,
 * from the "mine" tab, while the certification state is 1. It only tells the user to wait.
 */
public class WaitingActivity extends AbstractActivity {

	private TextView btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waiting);
		// After setContentView, because initView looks up its views in this layout.
		initView();
	}

	private void initView() {
		titleText.setText("我的私人博物馆");

		btnBack = (TextView) findViewById(R.id.btn_waiting_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back only closes this screen and reloads nothing, so the user returns to
				// whichever screen opened it.
				finish();
			}
		});
	}
}
