/*
 * Lets a newly registered user set an avatar and a nickname, using the user id and cipher passed
 * in by the launching Intent. The avatar path is camera() or gallery() from the picker dialog,
 * then onActivityResult chains the capture or pick result into a square crop, and the cropped
 * bitmap is saved to a file and uploaded. The chain relies on path and imageName surviving
 * activity recreation while the external apps run, so they are saved and restored with the
 * instance state. The nickname path validates the input, posts it, and on success stores the
 * user's preferences, logs into chat and moves on to choosing hobbies.
 */
package com.albevio.artmall.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.adapter.CustomImageViewBitmapLoadCallBack;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.PicCodeVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.eventbus.ExistEvent;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.FileUtils;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.TextUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.PopuDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 完善资料页
 */
public class OrganizingDataActivity extends AbstractActivity implements View.OnClickListener, PopuDialog.OnButtonClickListener {

    private EditText etNick;
    private TextView btnUpdataHeadPhoto;
    private TextView btnOrganizingdata;
    private TextView btnClearNick;
    private ImageView ivHead;

	/**
	 * Created on the first avatar-button tap and reused afterwards; its button callbacks come back
	 * to camera(), gallery() and cancel() in this class.
	 */
	private PopuDialog dialog;// 照相popu
	
    /**
     * The PHOTO* constants are request codes that onActivityResult uses to tell apart the capture,
     * pick and crop steps; PHOTOZOOM is the gallery-pick request, not the crop request.
     */
    public static final int NONE = 0;
    /**
     * 拍照
     */
    public static final int PHOTOHRAPH = 10;
    /**
     * 缩放
     */
    public static final int PHOTOZOOM = 20;
    /**
     * 结果
     */
    public static final int PHOTORESOULT = 30;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     *从相册中选取照片 
     */
    public static final int PHOTOPIC = 40;
    private BitmapUtils bitmapUtils;
    
    /**
     * Absolute path of the avatar file, which onActivityResult recomputes from imageName on each
     * result.
     */
    private String path;
    /**
     * Leading slash plus timestamp plus ".jpg", set by takePhotoes and appended directly to the
     * external storage directory.
     */
    private String imageName;
    private static String IMAGEPATH = "IMAGEPATH";
    private static String IMAGENAME = "IMAGENAME";
    
    /**
     * Both come from the launching Intent and are written to preferences only after the nickname
     * update succeeds.
     */
    private String userId;
    private String cihper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizingdata);
        initView();
        initData();
        // Restores the photo file name if the system recreated this activity while the camera or
        // crop app was in front, so the capture result can still be found.
        if (savedInstanceState != null) {
			path = savedInstanceState.getString(IMAGEPATH);
			imageName = savedInstanceState.getString(IMAGENAME);
		}
    }

    private void initView() {
        titleText.setText("完善资料");
        etNick = (EditText) findViewById(R.id.et_nick);
        btnUpdataHeadPhoto = (TextView) findViewById(R.id.btn_updata_head_photo);
        btnOrganizingdata = (TextView) findViewById(R.id.btn_organizingdata);
        btnClearNick = (TextView) findViewById(R.id.btn_clear_nick);
        ivHead = (ImageView) findViewById(R.id.iv_head);

        // Shows the clear button only while the field has text, so an empty field never offers a
        // clear action.
        etNick.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    btnClearNick.setVisibility(View.VISIBLE);
                } else {
                    btnClearNick.setVisibility(View.GONE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void afterTextChanged(Editable editable) {
            }
        });

        // Hides the clear button whenever the field loses focus and shows it again on focus only
        // if there is text.
        etNick.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (etNick.getText().length()>0) {
                        btnClearNick.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnClearNick.setVisibility(View.GONE);
                }
            }
        });

        leftText.setOnClickListener(this);
        btnOrganizingdata.setOnClickListener(this);
        btnUpdataHeadPhoto.setOnClickListener(this);
        btnClearNick.setOnClickListener(this);
        
    }

    private void initData() {
         bitmapUtils = BitmapHelp.getBitmapUtilsForImg(this);
         userId = getIntent().getStringExtra(Constants.USERID);
         cihper = getIntent().getStringExtra("CIHPER");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_tv://返回
                this.finish();
                break;
            case R.id.btn_clear_nick:
                etNick.setText("");
                break;
            case R.id.btn_updata_head_photo:
            	// The dialog is built lazily once and kept in the field, because camera(),
            	// gallery() and cancel() dismiss it through that field.
            	if (dialog == null) {
            		dialog = new PopuDialog(this);
            		dialog.setOnButtonClickListener(this);
				}
            	dialog.show();
                break;
            case R.id.btn_organizingdata://完善资料
                setNick();
                break;

        }
    }
    
    
	/**
	 * 拍照修改个人头像
	 */
	private void takePhotoes() {
		// The name is fixed before the storage check so the later result handler can rebuild the
		// same path from it; a name looks like "/" followed by 14 digits and ".jpg".
		imageName = "/" + getStringToday() + ".jpg";
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(OrganizingDataActivity.this, "内存卡不存在", Toast.LENGTH_LONG)
					.show();
			return;
		}

		Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定调用相机拍照后照片的储存路径
		mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName)));
		startActivityForResult(mIntent, PHOTOHRAPH);
	}

	/**
	 * 相册修改个人头像
	 */
	private void setFromPhotoes() {
		Intent tIntent = new Intent(Intent.ACTION_PICK, null);
		tIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
		// The result arrives under PHOTOZOOM and is routed straight into the crop step.
		startActivityForResult(tIntent, PHOTOZOOM);
	}

	// 剪切
	public void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop scaled to 250 by 250 pixels and, with return-data set, receives the
		// bitmap in the result extras under "data" rather than as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		// 宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 输出的图片大小
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}
	
	/**
	 * 获取当前系统时间初始化照片名称（yyyyMMddHHmmss）
	 * @return
	 */
	public static String getStringToday() {
		Date currentTime = new Date();
		// A new formatter is created on each call; the pattern has second resolution, so two
		// captures in the same second share a name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 头像保存本地路径
		path = Environment.getExternalStorageDirectory() + imageName;
		
		// PHOTOHRAPH only proceeds on RESULT_OK, since a cancelled capture leaves no file to crop.
		// PHOTOZOOM and PHOTORESOULT check for a non-null Intent instead, because a cancelled pick
		// or crop returns none.
		switch (requestCode) {
		/**
		 * 拍照
		 */
		case PHOTOHRAPH:
			File picture = new File(path);			
			if (resultCode == RESULT_OK) {
				startPhotoZoom(Uri.fromFile(picture));
			}
			break;

		case PHOTOZOOM:
			// 从相册图片剪切
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;
		// 头像
		case PHOTORESOULT:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The cropped bitmap is always written to the same temp.jpg, replacing any
					// earlier crop, and that file is what gets uploaded.
					path = Environment.getExternalStorageDirectory() + "/temp.jpg";
					Bitmap photo = extras.getParcelable("data");
					FileUtils.saveBitmap2file(photo, path);// 保存头像到本地
										
					uploadHeadPic(new File(path));
				}
			}
			break;
		}

	}
	

	/**
	 * 拍照
	 */
	@Override
	public void camera() {
		// The activity is launched before the dialog is cancelled. The dialog field is non-null
		// here because these callbacks are only wired up after onClick creates it.
		takePhotoes();
		dialog.cancel();
	}

	/**
	 * 从相册选择图片
	 */
	@Override
	public void gallery() {
		setFromPhotoes();
		dialog.cancel();
	}

	@Override
	public void cancel() {
		dialog.cancel();
	}


    /**
     * 服务器上传图片流
     * @param picStream
     */
    private void uploadUserImag2(final String picStream) {
		// Runs the blocking remote call off the main thread and only logs the returned string on
		// completion.
		new AsyncTask<Void, Void, String>(){

			@Override
			protected String doInBackground(Void... params) {
				return RemoteImpl.getInstance().uploadUserImag2(picStream, ".JPEG");
			}
			@Override
			protected void onPostExecute(String result) {
				LogUtil.i(result);
			}
		}.execute();
	}
    
    /**
     * 上传头像
     * @param picStream
     */
	private void uploadHeadPic(File picStream) {
		// Shows a progress dialog, posts the avatar file for userId, and on code "0000" shows the
		// returned URL and stores it as USER_HEAD in userId's preferences.
		try {
			// The progress dialog is assigned to an inherited field, and dismiss() in both
			// callbacks closes it. The request handle is kept in xUtilsHandle, also an inherited
			// field.
			HttpUtils httpUtils = new HttpUtils();
			SendParams params = RemoteImpl.getInstance().uploadUserImag(userId, picStream);
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.setMessage("头像上传中...");
			loadingProgressDialog.show();
			xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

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
						// Only code "0000" counts as success. Any other code, or an empty body,
						// falls through to the failure toast. The new URL is both displayed and
						// stored under USER_HEAD in the preferences keyed by this user id.
						if ("0000".equals(picCodeVo.getCode())) {
							bitmapUtils.display(ivHead, picCodeVo.getUrl(), new CustomImageViewBitmapLoadCallBack());
							SharedPreferenceUtil.getInstance(userId).savaString("USER_HEAD", picCodeVo.getUrl());
							return;
						}
					}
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
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }

    /**
     * 设置昵称
     */
    private void setNick() {
		// The text is trimmed before both checks, so a nickname of spaces only is treated as
		// empty, and length limits apply to the trimmed text.
		final String nick = etNick.getText().toString().trim();
		if (TextUtils.isEmpty(nick)) {
			showShortToast("请输入昵称");
			return;
		}
		// Both the 4 and the 20 are passed as the allowed length range, matching the 4-20
		// characters named in the error toast.
		if (!TextUtil.validateUserName(nick, 4, 20)) {
			showShortToast("用户昵称支持汉字、字母、数字、-、_4-20位字符");
			return;
		}
        try {
            HttpUtils httpUtils = new HttpUtils();
            SendParams params = RemoteImpl.getInstance().updateNickName(userId, nick);
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("资料完善中...");
            loadingProgressDialog.show();
            xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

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
                        RootVo rootVo = JSON.parseObject(result, RootVo.class);
                        // On success the next screen is started, an ExistEvent(true) is posted,
                        // the nickname and cipher are stored under this user's preferences, and
                        // the user id under the shared USERS preferences. The chat login runs
                        // before finish() closes this screen.
                        if ("0000".equals(rootVo.getCode())) {
                            toActivity(ChoiceHobbyActivity.class, null);
                            EventBus.getDefault().post(new ExistEvent(true));
                            SharedPreferenceUtil.getInstance(userId).savaString(Constants.USERNAME, nick);
                            SharedPreferenceUtil.getInstance(Constants.USERS).savaString(Constants.USERID, userId);
                            SharedPreferenceUtil.getInstance(userId).savaString("CIHPER", cihper);
                            App.getInstance().loginChat(ChatManager.getInstance());
                            finish();
                        } else {
                            // A non-success code shows the server's message. An empty body shows
                            // nothing beyond closing the dialog.
                            showShortToast(rootVo.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * 保存当前的状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the photo path and name so a recreated activity can still locate the captured file
		// when the camera or crop result arrives.
		outState.putString(IMAGEPATH, path);
		outState.putString(IMAGENAME, imageName);
	}

	/**
	 * 恢复之前的状态
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		path = savedInstanceState.getString(IMAGEPATH);
		imageName = savedInstanceState.getString(IMAGENAME);
	}

}
