/*
 * Collects a new list's settings and sends them as one createGroup request. The class comes back
 * from SignChooseActivity through onActivityResult. The radio group keeps authority and the
 * question area in step. createGroup checks the title, plus the question and answer when authority
 * is 2, before sending. Success closes the screen after the event is posted; every other outcome
 * stays on the form with a failure toast.
 */
package com.albevio.artmall.activity.mine.privatehall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.listener.OnAntiViolenceClickListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.CleanableEditText;

import de.greenrobot.event.EventBus;

/**
 * 新建清单：creates a list (group) of the private hall, opened from the lists tab
 * (CommodityListFragment). Title, intro, a class picked in SignChooseActivity and who may look:
 * everyone (authority 0), followers (1) or those who answer a question (2, question and answer
 * required). On "0000" it posts the String event "CREATE_LIST", on which the lists tab reloads,
 * and closes.
 */
public class CreateCommodityListActivity extends AbstractActivity {

	/**
	 * Request code for SignChooseActivity, matched in onActivityResult.
	 */
	private static final int REQUEST_CLASSIFY = 0;

	private CleanableEditText etTitle;
	private EditText etIntro;
	private LinearLayout btnClassify;
	private TextView tvClassify;
	private RadioGroup rgAuthority;
	private LinearLayout llQuestion;
	private CleanableEditText etQuestion;
	private CleanableEditText etAnswer;
	private TextView btnCreate;

	/**
	 * Code of the chosen class. It stays null if nothing was picked and is sent as it is, since
	 * createGroup does not require a class.
	 */
	private String classifyCode;
	/**
	 * 0 开放所有人, 1 加关注后可见, 2 回答问题后可见
	 */
	private int authority = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_commodity_list);
		initView();
	}

	private void initView() {
		titleText.setText("新建清单");

		etTitle = (CleanableEditText) findViewById(R.id.et_list_title);
		etIntro = (EditText) findViewById(R.id.et_list_intro);
		btnClassify = (LinearLayout) findViewById(R.id.btn_list_classify);
		tvClassify = (TextView) findViewById(R.id.tv_list_classify);
		rgAuthority = (RadioGroup) findViewById(R.id.rg_authority);
		llQuestion = (LinearLayout) findViewById(R.id.ll_question);
		etQuestion = (CleanableEditText) findViewById(R.id.et_question);
		etAnswer = (CleanableEditText) findViewById(R.id.et_answer);
		btnCreate = (TextView) findViewById(R.id.btn_create);

		btnClassify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No extras are passed; the picker's answer is read from "labelsCode" and
				// "labels".
				toActivityResult(SignChooseActivity.class, null, REQUEST_CLASSIFY);
			}
		});
		rgAuthority.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the two named ones maps to 0.
				switch (checkedId) {
				case R.id.rb_authority_attention:
					authority = 1;
					break;
				case R.id.rb_authority_question:
					authority = 2;
					break;
				default:
					authority = 0;
					break;
				}
				// The question and answer are only asked for authority 2.
				llQuestion.setVisibility(authority == 2 ? View.VISIBLE : View.GONE);
			}
		});
		btnCreate.setOnClickListener(new OnAntiViolenceClickListener() {
			@Override
			public void onAVClick(View v) {
				createGroup();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a null intent keeps the previous class and label.
		if (requestCode == REQUEST_CLASSIFY && resultCode == Activity.RESULT_OK && data != null) {
			classifyCode = data.getStringExtra("labelsCode");
			// The label is only shown; the code is what the request sends.
			tvClassify.setText(data.getStringExtra("labels"));
		}
	}

	private void createGroup() {
		String title = etTitle.getText().toString().trim();
		String intro = etIntro.getText().toString().trim();
		// Question and answer are read every time and sent with the request even for authority 0
		// or 1, but are only checked for 2.
		String question = etQuestion.getText().toString().trim();
		String answer = etAnswer.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			showShortToast("请输入清单名称");
			return;
		}
		// For example, authority 2 with a question but an empty answer stops at "请输入答案" and sends
		// nothing.
		if (authority == 2) {
			if (TextUtils.isEmpty(question)) {
				showShortToast("请输入问题");
				return;
			}
			if (TextUtils.isEmpty(answer)) {
				showShortToast("请输入答案");
				return;
			}
		}
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();
			// Built inside the try, so an error here also closes the dialog just shown.
			SendParams params = RemoteImpl.getInstance().createGroup(title, intro, classifyCode, authority, question, answer);
			xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i(">>>>>>" + getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismiss();
					String result = responseInfo.result;
					// An empty body and any code other than "0000" both fall through to the
					// failure toast.
					if (!TextUtils.isEmpty(result)) {
						RootVo rootVo = JSON.parseObject(result, RootVo.class);
						if ("0000".equals(rootVo.getCode())) {
							showShortToast("清单创建成功");
							// Posted before finish so the lists tab can reload while this screen
							// closes.
							EventBus.getDefault().post("CREATE_LIST");
							finish();
							return;
						}
					}
					showShortToast("清单创建失败");
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					showShortToast("清单创建失败");
				}
			});
		} catch (Exception e) {
			// Errors here close the dialog silently, with no toast.
			dismiss();
		}
	}
}
