/*
 * Lets the user write a text entry with optional images and post it to the server together with
 * the source and commodity id from the intent. Every text change runs check(), which stores the
 * trimmed text in content and enables the publish button only when that text is non-empty. When
 * images are selected in the shared App.mSelectedImage list, publishing first uploads them and
 * stores the response in uploadVos. After a 3-second delay the handler then calls addOrderly,
 * which joins the uploaded paths into images. Without images, addOrderly runs at once, and the
 * activity finishes when the server answers "0000".
 */
package com.albevio.artmall.activity.mine.privatehall;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.adapter.OrderlyImageAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.privatehall.UploadListVo;
import com.albevio.artmall.entities.mine.privatehall.UploadVo;
import com.albevio.artmall.listener.OnAntiViolenceClickListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.MyGridView;

import de.greenrobot.event.EventBus;

public class AddOrderLyActivity extends AbstractActivity {

	private TextView tvOrderlyContentNum;
	private EditText etOrderContent;
	private MyGridView gvOrderlyImg;
	private TextView btnPublic;
	private String commodityId;
	
	/**
	 * Parsed upload response; addOrderly reads its image paths, so it must be set before the
	 * delayed post runs.
	 */
	private UploadListVo uploadVos;
	/**
	 * Trimmed editor text, refreshed by check() on every change and sent as-is by addOrderly.
	 */
	private String content = "";
	/**
	 * Comma-joined base paths of the uploaded images, rebuilt from uploadVos on each post.
	 */
	private String images = "";
	private String source;
	private OrderlyImageAdapter orderlyImageAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_orderly);
		initView();
		initData();
	}
	
	private void initView(){
		
		titleText.setText("添加流传有序");
		
		tvOrderlyContentNum = (TextView)findViewById(R.id.tv_orderly_content_num);
		etOrderContent = (EditText) findViewById(R.id.et_orderly_content);
		gvOrderlyImg = (MyGridView) findViewById(R.id.gv_orderly_img);
		btnPublic = (TextView)findViewById(R.id.btn_public);
		
		etOrderContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				check();
				// Counts the raw, untrimmed length, so spaces count toward the shown total of 100.
				tvOrderlyContentNum.setText(String.format("%s/100",s.length()));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		btnPublic.setOnClickListener(new MyClickListener());
		// Must come after setOnClickListener, which makes the view clickable again; the button
		// stays disabled until check() sees non-empty text.
		btnPublic.setClickable(false);
	}
	
	private void initData(){
		EventBus.getDefault().register(this);
		
		source = getIntent().getStringExtra("source");
		commodityId = getIntent().getStringExtra("COMMODITY_ID");
		
		if(orderlyImageAdapter == null){
			orderlyImageAdapter = new OrderlyImageAdapter(this);
			gvOrderlyImg.setAdapter(orderlyImageAdapter);
		}
		
		// Images already in the shared selection list are shown right away.
		if(App.mSelectedImage != null && App.mSelectedImage.size() > 0){
			orderlyImageAdapter.setData(App.mSelectedImage);
		}
	}
	
	private class MyClickListener extends OnAntiViolenceClickListener{

		@Override
		public void onAVClick(View v) {
			switch (v.getId()) {
			case R.id.btn_public:
				// With images, the post waits for the upload chain; without them it posts directly
				// and opens its own dialog.
				if(App.mSelectedImage.size() > 0){
					uploadImg();
				}else{
					addOrderly(true);
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Runs the post after a successful upload; it passes false because the upload's dialog is
	 * still showing and is dismissed by addOrderly's callbacks.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			addOrderly(false);
		};
	};
	
	//添加流传有序
	private void addOrderly(final boolean isShowDialog){
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		
		// For base paths a and b the loop builds "a,b,", and the substring drops the last comma to
		// give "a,b".
		if(uploadVos != null && uploadVos.getImages() !=null){
			images = "";
			for (UploadVo uploadVo : uploadVos.getImages()) {
				images += uploadVo.getBasePath()+",";
			}
			images = images.substring(0, images.length() - 1);
		}				
		if(isShowDialog){
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();
		}
		try {
			SendParams params = RemoteImpl.getInstance().create(source,commodityId,content,images);
			httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i("<<<<<<<<<<<"+getRequestUrl());
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismiss();
					String result = responseInfo.result;
					LogUtils.i(">>>"+result);
					if(!TextUtils.isEmpty(result)){
						RootVo rootVo = JSON.parseObject(result, RootVo.class);
						// Any code other than "0000", or an empty body, keeps the screen open and
						// shows the failure toast.
						if("0000".equals(rootVo.getCode())){
							showShortToast("流传有序添加成功");
							finish();
						}else{
							showShortToast("流传有序添加失败");
						}
					}else{
						showShortToast("流传有序添加失败");
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					showShortToast("流传有序添加失败");
					error.printStackTrace();
					LogUtils.i(">>>>>>>>"+msg);
				}

			});
		} catch (Exception e) {
		}		
	}
	
	private void check(){
		content = etOrderContent.getText().toString().trim();
		if(!TextUtils.isEmpty(content)){
			btnPublic.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_getcode_selector));
			btnPublic.setTextColor(getResources().getColorStateList(R.color.text_getcode_selector));
			btnPublic.setClickable(true);
		}else{
			btnPublic.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_unclick));
			btnPublic.setTextColor(getResources().getColor(R.color.c999999));
			btnPublic.setClickable(false);
		}
	}
	
	//上传图片
	private void uploadImg(){
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();

		try {
			// This dialog is left open on success; only the failure branches dismiss it here.
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.show();
			SendParams params = RemoteImpl.getInstance().uploadImg(App.mSelectedImage);
			xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i(">>>>>>>>" + getRequestUrl());
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtils.i("result="+result);
					if(!TextUtils.isEmpty(result)){
						uploadVos = JSON.parseObject(result, UploadListVo.class);
						if("0000".equals(uploadVos.getCode())){				
							// Posts after 3000 ms through the handler instead of calling
							// addOrderly directly.
							handler.sendEmptyMessageDelayed(0, 3000);
						}else{
							showShortToast("图片上传失败");
							dismiss();
						}
					}else{
						showShortToast("图片上传失败");
						dismiss();
					}
					
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					LogUtils.i("msg" + msg);
					error.printStackTrace();
					dismiss();
					showShortToast("图片上传失败");
				}

			});
		} catch (Exception e) {
		}		
	}
	
	/**
	 * EventBus delivers String events here on the main thread; only "orderly" reloads the grid
	 * from the shared list.
	 */
	public void onEventMainThread(String source){
		if("orderly".equals(source)){
			orderlyImageAdapter.setData(App.mSelectedImage);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Empties the app-wide selection so the next screen that uses it starts with no images.
		if(App.mSelectedImage.size() > 0){
			App.mSelectedImage.clear();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isDispatchtouch;
		// On touch-down, hides the keyboard when the focused EditText was not the touch target,
		// then dispatches normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
		    	InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		        if(imm != null){
		        	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		        }
		    }
			 return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and fall back to onTouchEvent when the window does
		// not consume them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			isDispatchtouch = true;
		}else{
			isDispatchtouch = onTouchEvent(ev);
		}
		return isDispatchtouch;

	}
	
	/**
	 * Returns true only when v is an EditText and the touch point lies outside its rectangle,
	 * found from its window position plus its width and height. The comparisons are strict, so a
	 * point exactly on an edge counts as outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event){
		if(v!=null && (v instanceof EditText)){
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			final int left = leftTop[0],
					  top = leftTop[1],
					  bottom = top + v.getHeight(),
					  right = left + v.getWidth();
			
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText时，不隐藏软键盘
				return false;
			}else{
				return true;
			}
		}
		// 焦点不是EditText时，不隐藏软键盘
		return false;
	}

}
