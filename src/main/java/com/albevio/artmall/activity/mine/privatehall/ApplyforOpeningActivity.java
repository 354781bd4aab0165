/*
 * Runs a screen for applying to open a private museum: the user enters a name, address, two
 * intros, an optional title, a label and a logo, and the phone, name, identity and ID photos
 * arrive as extras on the launching Intent. On creation it wires remaining-character counters and
 * fetches the label list into the static fClassListVos. The logo comes from the camera or the
 * gallery through PopuDialog, passes through the system crop activity at 250x250, is saved to
 * FILEPAHT and shown. Submitting first uploads that saved file; only when the upload returns code
 * "0000" is logoPath set and identification run, which validates the form and sends the
 * application. onActivityResult routes the results of request codes 0, PHOTOHRAPH, PHOTOZOOM and
 * PHOTORESOULT.
 */
package com.albevio.artmall.activity.mine.privatehall;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.adapter.EListAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.FClassListVo;
import com.albevio.artmall.entities.FClassResultVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.privatehall.UploadListVo;
import com.albevio.artmall.entities.mine.privatehall.UploadVo;
import com.albevio.artmall.util.FileUtils;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.TextUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.CleanableEditText;
import com.albevio.artmall.widget.PopuDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ApplyforOpeningActivity extends AbstractActivity implements PopuDialog.OnButtonClickListener {
    // 裁剪后的logo保存路径
    public static final String FILEPAHT = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/sbg_logo.jpg";
    /**
     * Static, so it is shared by every instance of this activity; getAllclassName fills it on a
     * "0000" response and onDestroy empties it.
     */
    public static ArrayList<FClassListVo> fClassListVos;
    /* 请求识别码 */
    public static final int PHOTOHRAPH = 10;
    // 相册选择
    public static final int PHOTOZOOM = 20;
    // 裁剪结果
    public static final int PHOTORESOULT = 30;
    public static final int PHOTOPIC = 40;
    public static final int NONE = 0;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private TextView tvClassify;
    /**
     * Set only from the crop result's "data" bitmap; identification refuses to submit while it is
     * null.
     */
    private Bitmap logo;
    private ImageView ivLogo;
    private TextView tvPersonIntroNum;
    private EditText etPersonIntro;
    private EditText etIntro;
    private TextView tvIntroNum;
    private CleanableEditText etTitle;
    private CleanableEditText etAddress;
    private CleanableEditText etSbgName;
    private PopuDialog dialog;
    /**
     * Filled together with classifyName from the "labelsCode" and "labels" extras returned by
     * SignChooseActivity under request code 0.
     */
    private String classifyCode;
    private String classifyName;
    /**
     * These four values come from the launching Intent in initData and are passed through
     * unchanged as query parameters of the application request.
     */
    private String idPhotos;
    private String identity;
    private String phone;
    private String trueName;
    /**
     * Base path of the uploaded logo, set in uploadImg's success callback just before
     * identification reads it.
     */
    private String logoPath;
    /**
     * Holds a leading slash, fourteen timestamp digits and ".jpg", so appending it to the external
     * storage directory yields the camera output path.
     */
    private String imageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_opening);
        initView();
        initData();
    }

    private void initView() {
        titleText.setText("申请开馆");
        etSbgName = (CleanableEditText) findViewById(R.id.et_sbg_name);
        etAddress = (CleanableEditText) findViewById(R.id.et_address);
        etTitle = (CleanableEditText) findViewById(R.id.et_title);
        etIntro = (EditText) findViewById(R.id.et_intro);
        etPersonIntro = (EditText) findViewById(R.id.et_person_intro);
        tvPersonIntroNum = (TextView) findViewById(R.id.tv_person_intro_num);
        tvIntroNum = (TextView) findViewById(R.id.tv_intro_num);
        ivLogo = (ImageView) findViewById(R.id.btn_id_photo);
        etIntro.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count is 100 minus the current length, e.g. 30 characters show
                // "70/100"; this code sets no cap, so 105 characters would show "-5/100".
                int num = 100 - s.length();
                tvIntroNum.setText(String.format("%s/100", num));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPersonIntro.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same remaining-character counter as above, for the owner intro.
                int num = 100 - s.length();
                tvPersonIntroNum.setText(String.format("%s/100", num));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvClassify = (TextView) findViewById(R.id.tv_classify);
    }

    /**
     * 博物馆所有标签
     */
    private void getAllclassName() {
        // The request handle is stored in the inherited xUtilsHandle, so identification can later
        // cancel this fetch if it is still running.
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            loadingProgressDialog = new LoadingProgressDialog(ApplyforOpeningActivity.this);
            loadingProgressDialog.show();
            SendParams params = RemoteImpl.getInstance().getAllclassName();
            xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The handle is cancelled once a response has arrived, before the body is
                    // parsed.
                    if (!xUtilsHandle.isCancelled()) {
                        xUtilsHandle.cancel();
                    }
                    dismiss();
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        FClassResultVo resultVo = JSON.parseObject(result, FClassResultVo.class);
                        // Only code "0000" stores the list; an empty body or any other code falls
                        // through to the failure toast, leaving fClassListVos as it was.
                        if ("0000".equals(resultVo.getCode())) {
                            fClassListVos = resultVo.getResult();
                            return;
                        }
                    }
                    showShortToast("数据加载失败");
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast("数据加载失败");
                }

            });
        } catch (Exception e) {
        }
    }

    /**
     * Submit (btn1) starts with uploadImg, not identification, so the logo file is uploaded before
     * any form field is checked.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn2:
                // 返回键
                finish();
                break;
            case R.id.btn1:
                // 提交
                uploadImg();
                break;
            case R.id.btn_classify:
                // 博物馆标签
                toActivityResult(SignChooseActivity.class, null, 0);
                break;
            case R.id.btn_id_photo:
                // 博物馆logo
                if (dialog == null) {
                    dialog = new PopuDialog(this);
                    dialog.setOnButtonClickListener(this);
                }
                dialog.show();
                break;
            default:
                break;
        }
    }

    private void initData() {
        phone = getIntent().getStringExtra("phone");
        trueName = getIntent().getStringExtra("name");
        identity = getIntent().getStringExtra("identity");
        idPhotos = getIntent().getStringExtra("idPhotos");
        getAllclassName();
    }

    /**
     * 拍照获取图片
     */
    private void takePhotoes() {
        // 执行拍照前，应该先判断SD卡是否存在
        imageName = "/" + getStringToday() + ".jpg"; // 照片命名
        String SDState = Environment.getExternalStorageState();
        // The camera is launched only when external storage is mounted, because the photo is
        // written there.
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            // 设置系统相机拍照后的输出路径
            // 创建File对象，用于存储拍照后的图片
            Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full image to this file, which is why
            // onActivityResult rebuilds the path from imageName instead of reading the returned
            // Intent.
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName)));
            startActivityForResult(mIntent, PHOTOHRAPH);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 相册获取图片
     */
    private void setFromPhotoes() {
        Intent tIntent = new Intent(Intent.ACTION_PICK, null);
        // The chosen image comes back as the result Intent's data Uri under PHOTOZOOM.
        tIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(tIntent, PHOTOZOOM);
    }

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a square crop scaled to 250x250; with "return-data"
        // true the cropped bitmap comes back inside the result extras under "data" rather than as
        // a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        // 宽
        intent.putExtra("aspectX", 1);
        // 高
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT);
    }

    /**
     * 使用系统当前日期加以调整作为照片的名称
     */
    public static String getStringToday() {
        Date currentTime = new Date();
        // Second-level precision, so two photos taken within the same second get the same name and
        // the later one overwrites the earlier.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // When no data comes back from the label chooser, the previous selection and label
            // text stay as they were.
            case 0:
                if (data != null) {
                    classifyCode = data.getStringExtra("labelsCode");
                    classifyName = data.getStringExtra("labels");
                    tvClassify.setText(classifyName);
                }
                break;
            // The crop starts only when the camera returned RESULT_OK.
            // The path is rebuilt from imageName, which takePhotoes set before launching the
            // camera.
            case PHOTOHRAPH:
                // 设置文件保存路径这里放在跟目录下
                File picture = new File(Environment.getExternalStorageDirectory() + imageName);
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(picture));
                }
                break;
            case PHOTOZOOM:
                // A gallery pick hands its Uri straight to the crop step; with no data the current
                // logo is kept.
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case PHOTORESOULT:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The bitmap is both written to FILEPAHT, which uploadImg later sends, and
                        // shown in ivLogo; a new crop overwrites the same file.
                        logo = extras.getParcelable("data");
                        FileUtils.saveBitmap2file(logo, FILEPAHT);
                        ivLogo.setImageBitmap(logo);
                    }
                }
                break;
        }
    }

    /**
     * The three PopuDialog callbacks each close the dialog; camera and gallery first launch their
     * picker.
     */
    public void camera() {
        takePhotoes();
        dialog.cancel();
    }

    public void gallery() {
        setFromPhotoes();
        dialog.cancel();
    }

    public void cancel() {
        dialog.cancel();
    }

    /**
     * Checks run in a fixed order and only the first failing one shows its toast; the request is
     * built only when every check passes, and the title is the one field never required.
     */
    private void identification() {
        String title = etTitle.getText().toString().trim();
        String museumName = etSbgName.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // 博物馆简介
        String desc = etIntro.getText().toString().trim();
        // 馆主简介
        String personDesc = etPersonIntro.getText().toString().trim();
        // 验证数据
        if (TextUtils.isEmpty(museumName)) {
            showShortToast("请输入私博馆名称");
        } else if (!TextUtil.validateUserName(museumName, 4, 20)) {
            showShortToast("私博馆名称支持汉字、字母、数字、-、_4-20位字符");
        } else if (TextUtils.isEmpty(address)) {
            showShortToast("请输入所在地");
        } else if (TextUtils.isEmpty(personDesc)) {
            showShortToast("请输入馆主简介");
        } else if (TextUtils.isEmpty(desc)) {
            showShortToast("请输入博物馆简介");
        } else if (TextUtils.isEmpty(classifyCode) || TextUtils.isEmpty(classifyName)) {
            showShortToast("请选择博物馆标签");
        } else if (logo == null) {
            showShortToast("请上传博物馆logo");
        } else {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            try {
                loadingProgressDialog = new LoadingProgressDialog(ApplyforOpeningActivity.this);
                loadingProgressDialog.show();
                RequestParams requestParams = new RequestParams();
                requestParams.addQueryStringParameter("phone", phone);
                requestParams.addQueryStringParameter("name", trueName);
                requestParams.addQueryStringParameter("identity", identity);
                requestParams.addQueryStringParameter("idPhotos", idPhotos);
                requestParams.addQueryStringParameter("museumName", museumName);
                requestParams.addQueryStringParameter("address", address);
                requestParams.addQueryStringParameter("ownerDesc", personDesc);
                requestParams.addQueryStringParameter("labelsCode", classifyCode);
                requestParams.addQueryStringParameter("labels", classifyName);
                requestParams.addQueryStringParameter("desc", desc);
                // An empty title is sent as a null parameter value rather than as an empty string.
                if (TextUtils.isEmpty(title)) {
                    requestParams.addQueryStringParameter("title", null);
                } else {
                    requestParams.addQueryStringParameter("title", title);
                }
                // logoPath was set by uploadImg just before this method was called from its
                // success callback.
                requestParams.addQueryStringParameter("logo", logoPath);
                SendParams params = RemoteImpl.getInstance().identification(requestParams);

                // Any request still held in xUtilsHandle, such as the label fetch, is cancelled
                // before the handle is replaced.
                if (xUtilsHandle != null && !xUtilsHandle.isCancelled()) {
                    xUtilsHandle.cancel();
                }
                xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

                    public void onStart() {
                        super.onStart();
                        LogUtils.i(">>>>>>>>" + getRequestUrl());
                    }

                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismiss();
                        String result = responseInfo.result;
                        LogUtils.i("+++++++++++++++" + result);

                        if (!TextUtils.isEmpty(result)) {
                            RootVo rootVo = JSON.parseObject(result, RootVo.class);
                            // Either "0000" or "0615" leads to WaitingActivity and closes this
                            // screen; every other outcome shows the failure toast and keeps the
                            // form for another try.
                            if ("0000".equals(rootVo.getCode()) || "0615".equals(rootVo.getCode())) {
                                toActivity(WaitingActivity.class, null);
                                finish();
                                return;
                            }
                        }

                        showShortToast("申请开馆失败");
                    }

                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                        LogUtils.i(msg);
                        showShortToast("申请开馆失败");
                        dismiss();
                    }
                });
                xUtilsHandle.execute();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 将图片上传到图片服务器
     */
    private void uploadImg() {
        // This uses a fresh HttpUtils and does not store the handle in xUtilsHandle, so the cancel
        // check in identification does not affect the upload.
        HttpUtils httpUtils = new HttpUtils();
        try {
            loadingProgressDialog = new LoadingProgressDialog(ApplyforOpeningActivity.this);
            loadingProgressDialog.show();
            // Uploads whatever file is currently at FILEPAHT, the last cropped logo written in
            // onActivityResult.
            SendParams params = RemoteImpl.getInstance().uploadImg(FILEPAHT);
            httpUtils.send(params, new RequestCallBack<String>() {

                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismiss();
                    String result = responseInfo.result;
                    LogUtils.i("RESULT=" + result);
                    if (!TextUtils.isEmpty(result)) {
                        UploadListVo uploadVos = JSON.parseObject(result, UploadListVo.class);
                        if ("0000".equals(uploadVos.getCode())) {
                            // Only the first returned image's base path is used, and the
                            // application is then sent from inside this callback.
                            logoPath = ((UploadVo) uploadVos.getImages().get(0)).getBasePath();
                            identification();
                            return;
                        }
                    }
                    dismiss();
                    showShortToast("私博馆logo上传失败");
                }

                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast("私博馆logo上传失败");
                }

            });
        } catch (Exception e) {
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Empties the shared static label list and calls EListAdapter.clear() so no label data
        // remains after this screen is destroyed.
        super.onDestroy();
        if (fClassListVos != null) {
            fClassListVos.clear();
        }
        EListAdapter.clear();
    }
}
