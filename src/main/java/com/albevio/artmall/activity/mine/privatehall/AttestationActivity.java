package com.albevio.artmall.activity.mine.privatehall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.privatehall.UploadListVo;
import com.albevio.artmall.entities.mine.privatehall.UploadVo;
import com.albevio.artmall.listener.OnAntiViolenceClickListener;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.TextUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.CleanableEditText;
import com.albevio.artmall.widget.MyGridView;

import de.greenrobot.event.EventBus;

/**
 * 身份认证：the first step of applying to open a private museum. The applicant's real name, phone,
 * identity-card number and identity-card photos are checked here; the photos (picked into the
 * shared App.mSelectedImage list) are uploaded, and ApplyforOpeningActivity is then opened with
 * the extras it reads: "phone", "name", "identity" and "idPhotos" (the uploaded base paths joined
 * with commas). The application itself is sent by ApplyforOpeningActivity.
 */
public class AttestationActivity extends AbstractActivity {

	private CleanableEditText etTrueName;
	private CleanableEditText etPhone;
	private CleanableEditText etIdentity;
	private MyGridView gvIdPhoto;
	private TextView btnNext;
	private OrderlyImageAdapter imageAdapter;

	private String trueName;
	private String phone;
	private String identity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attestation);
		initView();
		initData();
	}

	private void initView() {
		titleText.setText("身份认证");

		etTrueName = (CleanableEditText) findViewById(R.id.et_true_name);
		etPhone = (CleanableEditText) findViewById(R.id.et_phone);
		etIdentity = (CleanableEditText) findViewById(R.id.et_identity);
		gvIdPhoto = (MyGridView) findViewById(R.id.gv_id_photo);
		btnNext = (TextView) findViewById(R.id.btn_next);

		btnNext.setOnClickListener(new OnAntiViolenceClickListener() {
			@Override
			public void onAVClick(View v) {
				if (check()) {
					uploadImg();
				}
			}
		});
	}

	private void initData() {
		EventBus.getDefault().register(this);

		// The signed-in user's phone is filled in; it can be changed.
		String userPhone = SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).getString(Constants.USERPHONE);
		if (TextUtil.checkPhone(userPhone)) {
			etPhone.setText(userPhone);
		}

		imageAdapter = new OrderlyImageAdapter(this);
		gvIdPhoto.setAdapter(imageAdapter);
		imageAdapter.setData(App.mSelectedImage);
	}

	/**
	 * Checks the form in order and shows the toast of the first failing field.
	 */
	private boolean check() {
		trueName = etTrueName.getText().toString().trim();
		phone = etPhone.getText().toString().trim();
		identity = etIdentity.getText().toString().trim();
		if (TextUtils.isEmpty(trueName)) {
			showShortToast("请输入真实姓名");
		} else if (TextUtils.isEmpty(phone)) {
			showShortToast("请输入手机号");
		} else if (!TextUtil.checkPhone(phone)) {
			showShortToast("请输入正确的手机号");
		} else if (TextUtils.isEmpty(identity)) {
			showShortToast("请输入身份证号");
		} else if (!identity.matches("\\d{17}[\\dXx]|\\d{15}")) {
			showShortToast("请输入正确的身份证号");
		} else if (App.mSelectedImage.size() < 2) {
			showShortToast("请上传身份证正面和反面照片");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Uploads the identity-card photos; on "0000" their base paths become "idPhotos".
	 */
	private void uploadImg() {
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {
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
					dismiss();
					String result = responseInfo.result;
					LogUtils.i("result=" + result);
					if (!TextUtils.isEmpty(result)) {
						UploadListVo uploadVos = JSON.parseObject(result, UploadListVo.class);
						if ("0000".equals(uploadVos.getCode()) && uploadVos.getImages() != null
								&& !uploadVos.getImages().isEmpty()) {
							StringBuilder idPhotos = new StringBuilder();
							for (UploadVo uploadVo : uploadVos.getImages()) {
								if (idPhotos.length() > 0) {
									idPhotos.append(",");
								}
								idPhotos.append(uploadVo.getBasePath());
							}
							toApplyforOpening(idPhotos.toString());
							return;
						}
					}
					showShortToast("身份证照片上传失败");
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					LogUtils.i("msg" + msg);
					showShortToast("身份证照片上传失败");
				}
			});
		} catch (Exception e) {
			dismiss();
		}
	}

	private void toApplyforOpening(String idPhotos) {
		Bundle bundle = new Bundle();
		bundle.putString("phone", phone);
		bundle.putString("name", trueName);
		bundle.putString("identity", identity);
		bundle.putString("idPhotos", idPhotos);
		toActivity(ApplyforOpeningActivity.class, bundle);
		finish();
	}

	/**
	 * The picker opened by OrderlyImageAdapter and the grid's delete button post "orderly" after
	 * changing App.mSelectedImage; "dynamic" too refreshes the grid.
	 */
	public void onEventMainThread(String source) {
		if ("dynamic".equals(source) || "orderly".equals(source)) {
			imageAdapter.setData(App.mSelectedImage);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The shared selection is cleared so the next screen that picks pictures starts empty.
		if (App.mSelectedImage.size() > 0) {
			App.mSelectedImage.clear();
		}
	}
}
