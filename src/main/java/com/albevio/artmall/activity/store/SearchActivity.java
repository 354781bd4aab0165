/*
 * Shows a search box and a flow of first-level category buttons, and hands either a keyword or a
 * category to CollectionListActivity. The categories are fetched from the server in onCreate and
 * turned into radio buttons, with a 全部 entry whose id is empty placed first. A non-empty keyword
 * clears any chosen category, while an empty keyword searches by the last stored category code and
 * name. Key and classyCode are static, so their values outlive this activity instance.
 */
package com.albevio.artmall.activity.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.HobbyListVo;
import com.albevio.artmall.entities.HobbyVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Voice;
import com.albevio.artmall.widget.FlowRadioGroup;

import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends AbstractActivity implements View.OnClickListener{
	private FlowRadioGroup flowLayout;
	private TextView btnLeftTv;
	private LinearLayout llLeft;
	private TextView btnClearHistory,btnRightTv;
	private EditText mInput;
	/**
	 * Static, so shared by every instance in the process; a non-empty Key pre-fills the input in
	 * intiView.
	 */
	private static String Key = "";//搜索关键字
    private static String classyCode = "";
    private String className = "";//分类名称
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate=false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		intiView();
		getOneLevelList();
	}

	private void intiView() {
		btnLeftTv=(TextView) findViewById(R.id.btn_left_tv);
		llLeft=(LinearLayout) findViewById(R.id.ll_left);
		llLeft.setVisibility(View.GONE);
		flowLayout=(FlowRadioGroup) findViewById(R.id.fl_search_word);
		findViewById(R.id.btn_voice_search).setOnClickListener(this);
		btnClearHistory=(TextView) findViewById(R.id.btn_clear_history);
		btnClearHistory.setOnClickListener(this);
		
		mInput = (EditText) findViewById(R.id.title_voice_input);
		mInput.setFocusable(true);
		mInput.setFocusableInTouchMode(true);
		
		btnRightTv=(TextView) findViewById(R.id.btn_right_tv);
		btnRightTv.setText("搜索");
		btnRightTv.setOnClickListener(this);
		btnLeftTv.setOnClickListener(this);
		if(!TextUtils.isEmpty(Key)){
			mInput.setText(Key);
			mInput.setSelection(mInput.getText().length());
		}
		//搜索点击事件 
		mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Both the keyboard search action and an Enter key run the search; event can be
				// null for editor actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || 
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String search = mInput.getText().toString().trim();
					toSearch(search);
					return true;
				}
				return false;
			}
		});
	}

	
	/**
	 * 全部 is inserted at the front of the list passed in, so the caller's list is changed.
	 */
	private void initChildViews(List<HobbyVo> result) {
		if (result != null) {
			HobbyVo hobby = new HobbyVo();
			hobby.setClassName("全部");
			hobby.setId("");
			result.add(0, hobby);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			// Margins and padding are raw pixels, not dp.
			params.setMargins(15, 20, 0, 0);

			// Ids start at 1 so each button has a positive id; getCheckedRadioButtonId gives -1
			// when none is checked, which the >-1 tests depend on.
			int viewId = 1;
			for (final HobbyVo hobbyVo : result) {
				RadioButton view = new RadioButton(this);
				view.setTextColor(getResources().getColorStateList(
						R.color.radio_flag_text_selector));
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.text_size_28));

				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_radio_checkout_flag));
				view.setPadding(30, 20, 30, 20);
				view.setId(viewId++);
				view.setText(hobbyVo.getClassName());
				view.setButtonDrawable(getResources().getDrawable(
						android.R.color.transparent));
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						classyCode = hobbyVo.getId();
						// The 全部 button has an empty id, so it sends an empty STORESUBTYPE but
						// keeps whatever className was stored before.
						if(!TextUtils.isEmpty(classyCode)){
							className = hobbyVo.getClassName();
						}
						bundle.putString("STORESUBTYPE", classyCode);
						bundle.putString("MUSEUM",className);
						toActivity(CollectionListActivity.class,bundle);
					}
				});
				flowLayout.addView(view, params);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_tv:
			finish();
			break;
		case R.id.btn_voice_search://语音搜索
			Voice.getInstance().transition(this,mInput);
			break;
		case R.id.btn_clear_history://清空记录
			// Clears the static and instance search state and unchecks the chosen button, so a
			// following empty-keyword search sends empty category values.
			Key = "";
			classyCode = "";
			className = "";
			mInput.setText("");
			if(flowLayout.getCheckedRadioButtonId()>-1){
				((RadioButton)flowLayout.findViewById(flowLayout.getCheckedRadioButtonId())).setChecked(false);
			}
			break;
		case R.id.btn_right_tv:
			//搜索
			String search = mInput.getText().toString().trim();
			toSearch(search);
			break;
		default:
			break;
		}
	}
	
	private void toSearch(String search){
		Bundle bundle = new Bundle();
		// Example: typing "瓷器" sends only SEARCH and clears the chosen category; an empty box
		// sends the last category's STORESUBTYPE and MUSEUM, which are empty strings after a
		// clear.
		if(!TextUtils.isEmpty(search)){
			bundle.putString("SEARCH", search);
			classyCode = "";
			className = "";
			if(flowLayout.getCheckedRadioButtonId()>-1){
				((RadioButton)flowLayout.findViewById(flowLayout.getCheckedRadioButtonId())).setChecked(false);
			}
		}else{//搜索关键字为空
			Key = "";
			bundle.putString("STORESUBTYPE", classyCode);
			bundle.putString("MUSEUM",className);
		}
		toActivity(CollectionListActivity.class,bundle);
	}
	//获取一级分类
	private void getOneLevelList(){
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {
			SendParams params = RemoteImpl.getInstance().getOneLevelList();
			httpUtils.send(params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					if (!TextUtils.isEmpty(result)) {
						HobbyListVo hobbyListVo=JSON.parseObject(result, HobbyListVo.class);
						// Buttons are only added on a 0000 response; other responses and failures
						// leave the flow empty with no message.
						if ("0000".equals(hobbyListVo.getCode())) {
							initChildViews(hobbyListVo.getResult());
						}
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
				}
			});
		} catch (Exception e) {
		}
	}
	
}
