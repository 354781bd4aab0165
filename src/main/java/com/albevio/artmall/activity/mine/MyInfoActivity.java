/*
 * Shows the signed-in user's profile and lets the user edit it. loadData fetches the user detail,
 * keeps the parsed PersonInfoVo in person and fills the text views through setView; until that
 * succeeds, click ignores every row. Each edit row opens a separate screen for a result, and
 * onActivityResult copies the returned value into person and the matching view. The avatar path
 * runs camera or gallery, then the crop screen, then saves the cropped bitmap to a file and
 * uploads it. path and imageName go into the saved state because the camera result can arrive
 * after the activity was recreated.
 */
package com.albevio.artmall.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.PicCodeVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.PersonInfoVo;
import com.albevio.artmall.fragment.MyFragment;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.FileUtils;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.PopuDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**我的资料*/
public class MyInfoActivity extends BaseActivity implements PopuDialog.OnButtonClickListener {

	/**
	 * Bundle keys under which path and imageName are written in onSaveInstanceState and read back
	 * in onCreate and onRestoreInstanceState.
	 */
	private static String IMAGEPATH = "IMAGEPATH";
	private static String IMAGENAME = "IMAGENAME";
	private ImageView ivHead;
	private TextView tvName, tvSex, tvBirshday, tvSign, tvMobile, tvAreaName, tvClassName;
	/**
	 * Profile from the last successful load; null before it arrives or after the server answered
	 * with a code other than "0000", and while null click does nothing.
	 */
	PersonInfoVo person;
	/**
	 * Created on the first tap of the avatar row and reused afterwards; camera, gallery and cancel
	 * each close it.
	 */
	private PopuDialog dialog;

	@Override
	public int getContentViewId() {
		return R.layout.activity_my_info;
	}

	@Override
	public void initData() {
		loadData();
	}

	/**
	 * Dialog of the request in flight; each request creates a new one, and dismiss closes it and
	 * sets the field back to null.
	 */
	private LoadingProgressDialog loadingProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera file name so the PHOTOHRAPH result can still rebuild the photo path
		// if the activity was recreated while the camera was open.
		if (savedInstanceState != null) {
			path = savedInstanceState.getString(IMAGEPATH);
			imageName = savedInstanceState.getString(IMAGENAME);
		}
	}

	@Override
	public String setTitle() {
		return "我的资料";
	}

	@Override
	public void initView() {
		ivHead = (ImageView) findViewById(R.id.img1);
		tvName = (TextView) findViewById(R.id.tv2);
		tvSex = (TextView) findViewById(R.id.tv3);
		tvBirshday = (TextView) findViewById(R.id.tv4);
		tvSign = (TextView) findViewById(R.id.tv5);
		tvMobile = (TextView) findViewById(R.id.tv7);
		tvAreaName = (TextView) findViewById(R.id.tv8);
		tvClassName = (TextView) findViewById(R.id.tv10);
	}

	private void loadData() {
		try {
			HttpUtils httpUtils = new HttpUtils();
			SendParams params = RemoteImpl.getInstance().getUserDetail();
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.setMessage("正在获取资料...");
			loadingProgressDialog.show();
			// A cache expiry of zero makes each load go to the server instead of reusing an
			// earlier response.
			httpUtils.configCurrentHttpCacheExpiry(0);
			httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtil.i("，，，，，>>>>>" + getRequestUrl());
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					// The dialog is closed before parsing, so it goes away whatever the body
					// holds.
					dismiss();
					LogUtil.i("result=" + result);
					// An empty body leaves person unchanged and shows no message.
					if (!TextUtils.isEmpty(result)) {
						person = JSON.parseObject(result, PersonInfoVo.class);
						// Only the code "0000" counts as success; any other code shows the server
						// message and clears person, which keeps the rows inert.
						if ("0000".equals(person.getCode())) {
							setView();
						} else {
							showShortToast(person.getMsg());
							person = null;
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					showShortToast(getString(R.string.on_failure));
					error.printStackTrace();
				}

			});

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private void setView() {
		tvName.setText(person.getNickName());
		tvBirshday.setText(person.getBirthday());
		tvSign.setText(person.getSignature());
		tvMobile.setText(person.getMobile());
		tvAreaName.setText(person.getAreaname());
		tvClassName.setText(person.getClassName());
		// The icon URL comes from Utils.getShareUrl with the "@120w_1l_90q" suffix; the default
		// head image is shown while loading and on error.
		Glide.with(App.getInstance()).load(Utils.getShareUrl(person.getIconPath(), "@120w_1l_90q")).centerCrop().placeholder(R.mipmap.img_default_head140).error(R.mipmap.img_default_head140).crossFade().into(ivHead);
		// The stored sex code is turned into a label by getSex, e.g. "2" shows 女.
		tvSex.setText(getSex(person.getSex()));
	}

	/**
	 * Click handler for the profile rows. Edit rows send the current value under EDIT_INFO with a
	 * request code that onActivityResult switches on.
	 */
	public void click(View view) {
		if(person!=null){
			switch (view.getId()) {
			case R.id.l1:
				if (dialog == null) {
					dialog = new PopuDialog(MyInfoActivity.this);
					dialog.setOnButtonClickListener(this);
				}
				dialog.show();
				break;
				
			case R.id.l2:
				toActivityResult(EditNickNameActivity.class, getBundle(person.getNickName()), EDIT_NAME);
				break;
			case R.id.l3:
				toActivityResult(EditSexActivity.class, getBundle(person.getSex()), EDIT_SEX);
				break;
			case R.id.l4:
				toActivityResult(EditBoirthDayActivity.class, getBundle(person.getBirthday()), EDIT_BIRTHDAY);
				break;
			case R.id.l5:
				toActivityResult(EditSignatureActivity.class, getBundle(person.getSignature()), EDIT_SIGN);
				break;
			case R.id.l8:
				toActivityResult(EditAddressActivity.class, getBundle(person.getAreaname()), EDIT_AREA);
				break;
			case R.id.l9:
				//选择地址
				toActivity(AddressSelectActivity.class, null);
				break;
			case R.id.l10:
				//兴趣类别
				toActivityResult(EditHobbyActivity.class, getBundle(person.getInterests()), EDIT_CLASS);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Extra key used both to send the current value to an edit screen and to read the edited value
	 * back from its result.
	 */
	public static final String EDIT_INFO = "key";
	/**
	 * Request codes for the edit screens; they share onActivityResult with the photo codes 10, 20
	 * and 30, so every code must stay distinct.
	 */
	public static final int EDIT_NAME = 50;
	public static final int EDIT_SEX = 60;
	public static final int EDIT_BIRTHDAY = 70;
	public static final int EDIT_SIGN = 80;
	public static final int EDIT_MOBLIE = 100;
	public static final int EDIT_AREA = 110;
	public static final int EDIT_CLASS = 120;
	public static final int EDIT_BG = 90;

	/**
	 * Wraps one string under EDIT_INFO; a null value is put as null.
	 */
	private Bundle getBundle(String value) {
		Bundle bundle = new Bundle();
		bundle.putString(EDIT_INFO, value);
		return bundle;
	}

	private String imageName;

	/**
	 * Formats the current time as yyyyMMddHHmmss, 14 digits, so two photos taken within the same
	 * second get the same file name.
	 */
	public static String getStringToday() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	public static final int NONE = 0;
	/**
	 * 使用照相机拍照获取图片
	 */
	public static final int PHOTOHRAPH = 10;
	/**
	 * 使用相册中的图片
	 */
	public static final int PHOTOZOOM = 20;
	/**
	 * 保存裁剪的图片
	 */
	public static final int PHOTORESOULT = 30;
	public static final int PHOTOPIC = 40;
	public static final String IMAGE_UNSPECIFIED = "image/*";

	private void takePhotoes() {
		// Kept in a field and in saved state because the camera result does not carry the path;
		// onActivityResult rebuilds it from the external storage root plus this name.
		imageName = "/" + getStringToday() + ".jpg";
		// 判断存储卡是否可以用，可用进行存储
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 激活照相机
			Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// EXTRA_OUTPUT makes the camera write the full image to this file, which the
			// PHOTOHRAPH branch then reads.
			mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName)));

			// 按返回值开启一个activity，此处即为激活照相机
			startActivityForResult(mIntent, PHOTOHRAPH);
		} else {
			// Without mounted external storage no camera is started, and the dialog still closes.
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	private String path;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTOHRAPH:
				// 相机拍照的图片路径
				path = Environment.getExternalStorageDirectory() + imageName;// 图片全路径
				File picture = new File(path);
				Uri uri = Uri.fromFile(picture);
				startPhotoZoom(uri);
				break;
			case PHOTOZOOM:
				// 相册选择的图片路径
				if (data != null) {
					Uri uris = data.getData();
					// The gallery Uri goes straight to the crop screen; a result without data is
					// skipped.
					startPhotoZoom(uris);
				}
				break;
			case PHOTORESOULT:
				// 处理结果
				if (data != null) {
					Bundle bundle = data.getExtras();
					// 判断是否可以进行保存
					if (bundle != null) {
						// With return-data set to true, the crop screen returns the 250x250 bitmap
						// in the "data" extra.
						Bitmap photo = bundle.getParcelable("data");
						// 拿去的图片存到手机指定地方
						path = Environment.getExternalStorageDirectory() + "/temp.jpg";
						FileUtils.saveBitmap2file(photo, path);
						uploadHeadPic(new File(path));
					}
				}
				break;
			// The edit screens return the new value under EDIT_INFO; person may still be null
			// if the activity was recreated and its reload has not finished yet.
			case EDIT_NAME:
				// removeCurrentUser is called for name, birthday, signature and class edits and
				// after an avatar upload, but not for sex or area edits.
				App.getInstance().removeCurrentUser();
				String changeName = data.getStringExtra(EDIT_INFO);
				if (person != null) person.setNickName(changeName);
				tvName.setText(changeName);
				MyFragment.isRefresh = true;

				// The new name is stored under Constants.USERNAME in the preferences picked by
				// getUserId_2.
				SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString(Constants.USERNAME, changeName);
				break;
			case EDIT_SEX:
				String sexCode = data.getStringExtra(EDIT_INFO);
				if (person != null) person.setSex(sexCode);
				tvSex.setText(getSex(sexCode));

				break;
			case EDIT_BIRTHDAY:
				App.getInstance().removeCurrentUser();
				String birsday = data.getStringExtra(EDIT_INFO);
				if (person != null) person.setBirthday(birsday);
				tvBirshday.setText(birsday);
				break;
			case EDIT_SIGN:
				App.getInstance().removeCurrentUser();
				String sign = data.getStringExtra(EDIT_INFO);
				if (person != null) person.setSignature(sign);
				tvSign.setText(sign);
				MyFragment.isRefresh = true;

				break;
			case EDIT_AREA:
				String area = data.getStringExtra(EDIT_INFO);
				if (person != null) person.setAreaname(area);
				tvAreaName.setText(area);

				break;
			case EDIT_CLASS:
				App.getInstance().removeCurrentUser();
				String className = data.getStringExtra(EDIT_INFO);
				// Storing hobbyIdentity as interests means the next class edit is opened with the
				// newly chosen value.
				String hobbyIdentity = data.getStringExtra("hobbyIdentity");
				if (person != null) {
					person.setClassName(className);
					person.setInterests(hobbyIdentity);
				}
				tvClassName.setText(className);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Uploads the cropped avatar file for the current user id and, on success, shows and stores
	 * the returned URL.
	 */
	private void uploadHeadPic(File picStream) {
		LogUtils.i(picStream.getAbsolutePath());
		try {
			HttpUtils httpUtils = new HttpUtils();
			SendParams params = RemoteImpl.getInstance().uploadUserImag(App.getInstance().getUserId_2(), picStream);
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.setMessage("头像上传中...");
			loadingProgressDialog.show();
			httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtil.i("，，，，，>>>>>" + getRequestUrl());
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					dismiss();
					LogUtil.i("result=" + result);
					if (!TextUtils.isEmpty(result)) {
						PicCodeVo picCodeVo = JSON.parseObject(result, PicCodeVo.class);
						// On code "0000" the new URL is loaded into the view, saved under
						// "USER_HEAD", and MyFragment.isRefresh is set; the return skips the
						// failure toast.
						if ("0000".equals(picCodeVo.getCode())) {
							Glide.with(MyInfoActivity.this).load(picCodeVo.getUrl()).centerCrop().error(R.mipmap.img_default_head140).crossFade().into(ivHead);
							SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString("USER_HEAD", picCodeVo.getUrl());
							App.getInstance().removeCurrentUser();
							MyFragment.isRefresh = true;
							return;
						}
					}
					// Reached for an empty body or any code other than "0000".
					showShortToast("上传失败，请重新上传");
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					showShortToast("上传失败，请重新上传");
					error.printStackTrace();
				}

			});

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 从相册获取图片
	 */
	private void setFromPhotoes() {
		Intent tIntent = new Intent("android.intent.action.PICK", null);
		tIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
		startActivityForResult(tIntent, PHOTOZOOM);
	}

	private void startPhotoZoom(Uri uri) {

		// Asks a crop activity for a square 1:1 crop scaled to 250x250, whose result comes back
		// under PHOTORESOULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例，这里设置正方形
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	@Override
	public void camera() {
		takePhotoes();
		// dialog is not null here, because these callbacks come from the dialog that click
		// created.
		dialog.cancel();

	}

	@Override
	public void gallery() {
		setFromPhotoes();
		dialog.cancel();

	}

	@Override
	public void cancel() {
		dialog.cancel();

	}

	private String getSex(String sexCode) {
		// "1" gives 男, "2" gives 女, and any other code, null included, gives 保密.
		return "1".equals(sexCode) ? "男" : "2".equals(sexCode) ? "女" : "保密";
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(IMAGEPATH, path);
		outState.putString(IMAGENAME, imageName);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		path = savedInstanceState.getString(IMAGEPATH);
		imageName = savedInstanceState.getString(IMAGENAME);
	}

	/**
	 * The finally block clears the field even if dismiss throws, so the next request starts with a
	 * fresh dialog.
	 */
	private void dismiss() {
		try {
			if (loadingProgressDialog != null) {
				loadingProgressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loadingProgressDialog = null;
		}
	}
}
