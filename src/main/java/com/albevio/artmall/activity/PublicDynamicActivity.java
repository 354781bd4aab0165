/*
 * Edits and publishes a post made of text, an optional title, images picked on another screen and
 * an optional recorded video, sent with the chosen circle and nav section. When the intent carries
 * a non-empty nav list under KEY2, pushType becomes 1, the title field is shown and the section
 * comes from that list. Otherwise pushType stays 0 and the circle is picked from the user's joined
 * circles, fetched on first tap. Image paths live in the shared App.mSelectedImage list, refreshed
 * on a "dynamic" EventBus string and cleared on destroy or confirmed quit. Publishing goes through
 * validation in onClick, optional background recompression, then publish(), whose HTTP callback
 * clears isUpdate.
 */
package com.albevio.artmall.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.adapter.DynamicImageAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.emoji.EmojiKeyboardFragment;
import com.albevio.artmall.emoji.Emojicon;
import com.albevio.artmall.emoji.InputHelper;
import com.albevio.artmall.emoji.OnEmojiClickListener;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.cyp.CircleDetails;
import com.albevio.artmall.entities.cyp.CircleJoinedVo;
import com.albevio.artmall.entities.cyp.CircleNav;
import com.albevio.artmall.entities.cyp.SendPreach;
import com.albevio.artmall.util.BitmapIncise;
import com.albevio.artmall.util.DateUtils;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.NetWorkUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.JoinedCircleDialog;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.MyGridView;
import com.albevio.artmall.widget.StatusBarCompat;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 发布盘道-编辑页
 */
public class PublicDynamicActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Preview block for the attached video; setVideoData shows it and the delete button hides it
     * again.
     */
    private RelativeLayout rlVideo;
    private ImageView btnDelete;
    private TextView tvVideoSize;
    private ImageView ivVideoPic;
    private TextView tvVideoDuration;
    private ImageView btnPic;
    private ImageView btnEmoji;
    private ImageView btnVedio;
    private ImageView btnAite;
    /**
     * "Original image" checkbox: when checked, selected images are uploaded as they are; when
     * unchecked, they are recompressed first. While checked, its label carries the total size.
     */
    private CheckBox cbSource;
    /**
     * tvCircleName shows the chosen circle or nav name; tvContextLength is only looked up in
     * initView.
     */
    private TextView tvCircleName, tvContextLength;
    private EditText etDynamicContext, etDynamicTitle;
    private MyGridView gvDynamicImg;
    private TextView btnShowAddress;
    private RelativeLayout rlRelevanceGoods;

    /**
     * Created with the activity and added in initView to the emoji_keyboard_fragment container;
     * its emoji and delete clicks edit etDynamicContext.
     */
    private final EmojiKeyboardFragment keyboardFragment = new EmojiKeyboardFragment();
    private DynamicImageAdapter dynamicImageAdapter;
    /**
     * Path of the attached video, or null when none; it counts toward enabling the publish button
     * and toward the quit prompt.
     */
    private String videoPath;
    private JoinedCircleDialog circleDialog;
    /**
     * Cached joined-circles response; it is reset to null on request failure or an empty joined
     * list so the next tap fetches again.
     */
    private CircleJoinedVo circleList;
    /**
     * Built once on the first showNavDialog call and reused afterwards.
     */
    private AlertDialog.Builder navsDialog;
    /**
     * 0 means the circle is picked from joined circles, 1 means the circle comes from the intent
     * and the nav is picked from KEY2; passed to createPreach.
     */
    private int pushType = 0;//发布类型值
    /**
     * Filled from the KEY extra in mode 1, or from the circle dialog selection in mode 0.
     */
    private String circleId;
    private String navId;
    private String navTypeText;
    /**
     * The KEY2 navs minus those whose type text is welfare or elite; used by showNavDialog.
     */
    private ArrayList<CircleNav> newNavs;
    /**
     * Formatted total size of the selected images, recomputed on each "dynamic" event and computed
     * on first check if still empty.
     */
    private String fileSize = null;
    /**
     * Folder for recompressed JPEGs written by the publish task under external storage.
     */
    private String tempCahePaht = Environment.getExternalStorageDirectory() + File.separator + "albevio" + File.separator + "cacheImages";
    /**
     * Handle of the joined-circles request, kept so a still-running one can be cancelled before a
     * new one starts.
     */
    private HttpHandler<String> httpHandler;
    /**
     * True from a passed validation until the upload succeeds or fails; blocks a second publish
     * meanwhile.
     */
    private boolean isUpdate = false;
    /**
     * Time of the last accepted publish tap, used for the 2-second debounce.
     */
    private long lastPublishTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_character);
        // initView runs before initData because initData reads and changes the views it looks up.
        initView();
        StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.theme_primary));
        initData();
    }

    private void initData() {
        // A null or empty list here selects mode 0; a non-empty one selects mode 1.
        ArrayList<CircleNav> circleNavs = (ArrayList<CircleNav>) getIntent().getSerializableExtra("KEY2");
        if (!Utils.isEmptyList(circleNavs)) {
            circleId = getIntent().getStringExtra("KEY");
            pushType = 1;
            etDynamicTitle.setVisibility(View.VISIBLE);
            findViewById(R.id.line4).setVisibility(View.VISIBLE);
            newNavs = new ArrayList<CircleNav>();
            for (CircleNav n : circleNavs) {//移除福利，精英区
                if (!"welfare".equals(n.getTypeText()) && !"elite".equals(n.getTypeText())) {
                    newNavs.add(n);
                }
            }

            // The first remaining nav is preselected; if filtering removed every nav, navId and
            // navTypeText stay null and the label is left as it is.
            if (!Utils.isEmptyList(newNavs)) {
                tvCircleName.setText(newNavs.get(0).getNavName());
                navId = newNavs.get(0).getId();
                navTypeText = newNavs.get(0).getTypeText();
            }
            // Mode 1 starts with focus on the title and hides the emoji button; mode 0 focuses the
            // content field and shows it.
            etDynamicTitle.requestFocus();
            etDynamicTitle.setFocusable(true);
            etDynamicTitle.setFocusableInTouchMode(true);
            btnEmoji.setVisibility(View.GONE);
        } else {
            etDynamicContext.setFocusable(true);
            etDynamicContext.setFocusableInTouchMode(true);
            etDynamicContext.requestFocus();//获取焦点 光标出现
            btnEmoji.setVisibility(View.VISIBLE);
        }

        // Registers onEventMainThread for default-bus String events; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        dynamicImageAdapter = new DynamicImageAdapter(this);
        gvDynamicImg.setAdapter(dynamicImageAdapter);
        // Images already in the shared list when the screen opens are shown right away.
        if (App.mSelectedImage != null && App.mSelectedImage.size() > 0) {
            dynamicImageAdapter.setData(App.mSelectedImage);
        }
        // An intent data Uri is read as a video MediaStore row and attached.
        Uri uri = getIntent().getData();
        if (uri != null) {
            setVideoData(uri);//设置视频显示
        }
        // Sets the publish button state once every input has been restored.
        setPublicBtnIsClick();
    }

    /**
     * Runs on the main thread for each String posted to the default bus; only "dynamic" is
     * handled, any other value is ignored.
     */
    public void onEventMainThread(String result) {
        if ("dynamic".equals(result)) {
            dynamicImageAdapter.setData(App.mSelectedImage);
            setPublicBtnIsClick();
            // Recomputed so the label follows the new selection; e.g. files of 600 KB and 700 KB
            // total 1300 KB, which getFileSize shows as "1.27 MB".
            fileSize = getFileSize(App.mSelectedImage);
            if (cbSource.isChecked()) {
                cbSource.setText("原图" + fileSize);
            } else {
                cbSource.setText("原图");
            }

            // Both branches set GONE, so the checkbox ends up hidden for empty and non-empty
            // selections alike.
            if (Utils.isEmptyList(App.mSelectedImage)) {
                cbSource.setVisibility(View.GONE);
            } else {
                cbSource.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same visibility rule as the "dynamic" handler, applied each time the screen comes back.
        if (Utils.isEmptyList(App.mSelectedImage)) {
            cbSource.setVisibility(View.GONE);
        } else {
            cbSource.setVisibility(View.GONE);
        }
    }

    public void initView() {
        // titleText, leftText and rightText come from AbstractActivity; left acts as cancel, right
        // as publish.
        titleText.setText("发布盘道");
        leftText.setText("取消");
        leftText.setTextColor(ContextCompat.getColor(this, R.color.white));
        leftText.setCompoundDrawables(null, null, null, null);
        rightText.setText("发布");
        rightText.setTextColor(ContextCompat.getColor(this, R.color.white));
        rightText.setVisibility(View.VISIBLE);
        rlVideo = (RelativeLayout) findViewById(R.id.rl_video);
        btnDelete = (ImageView) findViewById(R.id.btn_delete);
        tvVideoSize = (TextView) findViewById(R.id.tv_video_size);
        tvVideoDuration = (TextView) findViewById(R.id.tv_video_duration);
        ivVideoPic = (ImageView) findViewById(R.id.iv_vedio_pic);

        btnPic = (ImageView) findViewById(R.id.btn_pic);
        btnEmoji = (ImageView) findViewById(R.id.btn_emoji);
        btnVedio = (ImageView) findViewById(R.id.btn_vedio);
        btnAite = (ImageView) findViewById(R.id.btn_aite);
        cbSource = (CheckBox) findViewById(R.id.cb1);
        tvCircleName = (TextView) findViewById(R.id.tv15);
        etDynamicContext = (EditText) findViewById(R.id.et_dynamic_context);
        etDynamicTitle = (EditText) findViewById(R.id.et_dynamic_title);
        gvDynamicImg = (MyGridView) findViewById(R.id.gv_dynamic_img);
        btnShowAddress = (TextView) findViewById(R.id.btn_show_address);
        rlRelevanceGoods = (RelativeLayout) findViewById(R.id.rl_relevance_goods);
        tvContextLength = (TextView) findViewById(R.id.tv_context_length);
        // Each title edit rechecks whether publishing is allowed.
        etDynamicTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setPublicBtnIsClick();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each content edit rechecks whether publishing is allowed.
        etDynamicContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setPublicBtnIsClick();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cbSource.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Size is computed only when not yet known; unchecking puts back the plain label.
                if (isChecked) {
                    if (TextUtils.isEmpty(fileSize)) {
                        fileSize = getFileSize(App.mSelectedImage);
                    }
                    cbSource.setText("原图" + fileSize);
                } else {
                    cbSource.setText("原图");
                }
            }
        });

        // rely4 opens the circle or nav picker depending on pushType.
        findViewById(R.id.rely4).setOnClickListener(this);
        leftText.setOnClickListener(this);
        btnPic.setOnClickListener(this);
        btnVedio.setOnClickListener(this);
        btnEmoji.setOnClickListener(this);
        btnAite.setOnClickListener(this);
        rightText.setOnClickListener(this);
        leftText.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnShowAddress.setOnClickListener(this);
        rlRelevanceGoods.setOnClickListener(this);

        // The fragment is committed asynchronously; the listener is set on the same instance held
        // in the field.
        getSupportFragmentManager().beginTransaction().add(R.id.emoji_keyboard_fragment, keyboardFragment).commit();
        keyboardFragment.setOnEmojiClickListener(new OnEmojiClickListener() {
            @Override
            public void onEmojiClick(Emojicon v) {
                // InputHelper inserts the emoji into the content field; the delete button
                // backspaces it.
                InputHelper.input2OSC(etDynamicContext, v);
            }

            @Override
            public void onDeleteButtonClick(View v) {
                InputHelper.backspace(etDynamicContext);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rely4:
                // Mode 0 reuses cached joined circles when present, otherwise fetches them; mode 1
                // lists the filtered navs.
                if (pushType == 0) {
                    if (null == circleList || Utils.isEmptyList(circleList.getJoined())) {
                        getJoinedCircle();
                    } else {
                        showCircleNavDialog(circleList.getJoined());
                    }
                } else {
                    showNavDialog(newNavs);
                }
                break;
            case R.id.title_left_tv:
                // Finishes at once only when content, images and video are all empty; the title is
                // not checked, so a typed title alone exits without a prompt.
                if (TextUtils.isEmpty(etDynamicContext.getText().toString())
                        && Utils.isEmptyList(App.mSelectedImage)
                        && TextUtils.isEmpty(videoPath)) {
                    finish();
                } else {
                    showQuitDialog();
                }
                break;
            case R.id.title_right_tv:
                // When NetWorkUtil.getNetWork returns true, a network-settings toast is shown and
                // nothing is sent.
                if (NetWorkUtil.getNetWork(App.getInstance())) {
                    showShortToast("请检查网络设置");
                } else {
                    long nowTime = System.currentTimeMillis();
                    // Taps less than 2000 ms apart are dropped; e.g. taps at 10000 and 11500
                    // differ by 1500, so the second is ignored. The time is stored before the
                    // later checks, so a tap rejected by validation still starts the window.
                    if (nowTime - lastPublishTime < 2000) {
                        return;
                    }
                    lastPublishTime = nowTime;
                    if (isUpdate) {
                        showShortToast("后台发布中");
                        return;
                    }
                    // Mode 1 needs a circle id from the intent and a non-blank title.
                    if (pushType == 1 && TextUtils.isEmpty(circleId)) {
                        showShortToast("圈子id为空");
                        return;
                    }
                    String title = etDynamicTitle.getText().toString().trim();
                    if (pushType == 1 && TextUtils.isEmpty(title)) {
                        showShortToast("请输入标题");
                        return;
                    }
                    // Content keeps its original spacing when it has any non-blank text;
                    // whitespace-only content becomes "".
                    String content = "";
                    if (!TextUtils.isEmpty(etDynamicContext.getText().toString().trim())) {
                        content = etDynamicContext.getText().toString();
                    }
                    // A post needs images or content; a video or title alone does not pass here.
                    if (Utils.isEmptyList(App.mSelectedImage) && TextUtils.isEmpty(content)) {
                        showShortToast("您好像忘记了输入内容");
                        return;
                    }
                    // Set before sending so repeat taps get the "publishing in background" toast
                    // until the callback clears it.
                    isUpdate = true;
                    final SendPreach send = new SendPreach();
                    send.setCircle(circleId);
                    send.setTypeId(navId);
                    send.setTypeText(navTypeText);
                    send.setTitle(title);
                    if (Utils.isEmptyList(App.mSelectedImage)) {
                        if (!TextUtils.isEmpty(content)) {
                            send.setContent(content);
                        } else {
                            showShortToast("您好像忘记了输入内容");
                            return;
                        }
                        // Text-only posts are sent directly.
                        publish(send);
                    } else {
                        // Posts with images but no text get a fixed placeholder content.
                        if (!TextUtils.isEmpty(content)) {
                            send.setContent(content);
                        } else {
                            send.setContent("发表图片");
                        }
                        // Checked sends the original paths; unchecked recompresses each image in
                        // the background first.
                        if (cbSource.isChecked()) {
                            send.setImages(App.mSelectedImage);
                            publish(send);
                        } else {
                            AsyncTask<Void, Void, List<String>> task = new AsyncTask<Void, Void, List<String>>() {
                                List<String> imgs = new LinkedList<>();
                                Bitmap bitmap = null;
                                String path = null;

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    // Assigns the inherited loadingProgressDialog; publish then
                                    // reuses this same dialog and only changes its message.
                                    loadingProgressDialog = new LoadingProgressDialog(PublicDynamicActivity.this);
                                    loadingProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    loadingProgressDialog.setMessage("正在处理");
                                    loadingProgressDialog.setMax(100);
                                    loadingProgressDialog.show();
                                }

                                @Override
                                protected List<String> doInBackground(Void... params) {
                                    // Each selected path is decoded through BitmapIncise, written
                                    // as a JPEG at quality 90 under tempCahePaht with a timestamp
                                    // name, and its bitmap recycled to free memory before the next
                                    // one.
                                    for (String s : App.mSelectedImage) {
                                        bitmap = BitmapIncise.compressImageFromFile(s);
                                        path = BitmapIncise.saveBitmapTofile(tempCahePaht + File.separator + "temp" + System.currentTimeMillis() + ".jpg", bitmap, 90);
                                        imgs.add(path);
                                        path = null;
                                        bitmap.recycle();
                                    }
                                    return imgs;
                                }

                                @Override
                                protected void onPostExecute(List<String> strings) {
                                    super.onPostExecute(strings);
                                    // The new paths go only into send; App.mSelectedImage keeps
                                    // the originals.
                                    send.setImages(strings);
                                    publish(send);
                                }
                            };
                            task.execute();
                        }

                    }
                }
                break;
            case R.id.btn_delete:
                // Removing the video clears its path and hides the preview, then rechecks the
                // publish button.
                videoPath = null;
                rlVideo.setVisibility(View.GONE);
                setPublicBtnIsClick();
                break;
            case R.id.btn_pic:
                toActivity(SelectPhotoActivity.class, null);
                break;

            case R.id.btn_emoji:
                // Makes sure the emoji container is visible, then toggles between the emoji
                // keyboard and the soft keyboard on the content field.
                if (findViewById(R.id.emoji_keyboard_fragment).getVisibility() != View.VISIBLE) {
                    findViewById(R.id.emoji_keyboard_fragment).setVisibility(View.VISIBLE);
                }

                if (!keyboardFragment.isShow()) {
                    keyboardFragment.hideSoftKeyboard();
                    keyboardFragment.showEmojiKeyBoard();
                } else {
                    keyboardFragment.hideEmojiKeyBoard();
                    keyboardFragment.showSoftKeyboard(etDynamicContext);
                }
                break;
            case R.id.btn_vedio:
                Intent intent1 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Quality 0 asks the camera for low quality; request code 0 is matched in
                // onActivityResult.
                intent1.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                intent1.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10000);
                intent1.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
                startActivityForResult(intent1, 0);

                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void publish(SendPreach send) {
        // Logs the payload, hides the soft keyboard, builds the request with pushType, shows
        // progress and uploads.
        LogUtil.i(JSON.toJSON(send));
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            //隐藏软件盘
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //获取当前焦点
            View currView = getCurrentFocus();
            // The keyboard is hidden from whichever view has focus; with no focused view it is
            // left alone.
            if (currView != null) {
                manager.hideSoftInputFromWindow(currView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // RemoteImpl turns the post and pushType into the request parameters.
        SendParams param = RemoteImpl.getInstance().createPreach(send, pushType);
        // Reuses the dialog made by the compress task when there is one; otherwise builds a fresh
        // horizontal one.
        if (loadingProgressDialog == null) {
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        loadingProgressDialog.setMessage("正在发布");
        if (!loadingProgressDialog.isShowing()) {
            loadingProgressDialog.show();
        }
        HttpUtils http = new HttpUtils();
        // Socket timeout of 2 * 60 * 1000 = 120000 ms.
        http.configSoTimeout(2 * 60 * 1000);
        // xUtilsHandle is inherited and keeps the handle of this upload.
        xUtilsHandle = http.send(param, new RequestCallBack<String>() {


            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                LogUtil.i("onLoading===" + " total" + total + " current==   " + current);
                // Progress in percent; e.g. 512000 of 2048000 bytes gives 25. Zero totals are
                // skipped so there is no division by zero.
                if (total > 0 && current > 0)
                    loadingProgressDialog.setProgress((int) (current / (double) total * 100));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // isUpdate is cleared and the dialog dismissed before parsing. Code "0000" gives a
                // success toast and closes the screen; any other code shows a failure toast and
                // keeps the draft so the user can retry.
                isUpdate = false;
                LogUtil.i("onSuccess==" + responseInfo.result);
                dismiss();
                RootVo vo = JSON.parseObject(responseInfo.result, RootVo.class);
                if ("0000".equals(vo.getCode())) {
                    showShortToast("发送成功");
                    finish();
                    if (!cbSource.isChecked()) {
                    }

                } else {
                    showShortToast("发送失败");
                    if (!cbSource.isChecked()) {
                    }
                }
            }

            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Shows the failure toast, dismisses progress and clears isUpdate so another
                // publish is allowed.
                LogUtil.i("onFailure==" + msg);
                showShortToast("发送失败");
                if (!cbSource.isChecked()) {
                }
                dismiss();
                isUpdate = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture started with request code 0 is handled; its Uri becomes the
        // attached video.
        if (resultCode == RESULT_OK && requestCode == 0) {
            Uri uri = data.getData();
            setVideoData(uri);
        }
    }

    private void setVideoData(Uri uri) {
        // Reads the file path, duration and size from the first row; with no row nothing changes.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            // Duration is read with getInt and widened to long before formatting.
            long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            long size = cursor.getLong(cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            // MICRO_KIND asks for a small thumbnail of the video.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
            rlVideo.setVisibility(View.VISIBLE);
            ivVideoPic.setImageBitmap(bitmap);
            tvVideoDuration.setText(DateUtils.formatDuring(duration));
            LogUtils.i(">>>>>>>size=" + size);
            // Size is shown in whole kilobytes; e.g. 1536000 bytes / 1024 = 1500, shown as
            // "1500K".
            tvVideoSize.setText(String.valueOf(size / 1024) + "K");
            if (!cursor.isClosed()) {
                cursor.close();
            }
            setPublicBtnIsClick();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, then clears the shared image list so the next editor starts
        // empty.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (App.mSelectedImage.size() > 0) {
            App.mSelectedImage.clear();
        }
    }

    private void setPublicBtnIsClick() {
        // Publishing is enabled when any of images, video, content or title is non-blank;
        // otherwise the text turns grey and taps are ignored.
        if (Utils.isEmptyList(App.mSelectedImage) && TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(etDynamicContext.getText().toString().trim()) && TextUtils.isEmpty(etDynamicTitle.getText().toString().trim())) {
            rightText.setClickable(false);
            rightText.setTextColor(getResources().getColor(R.color.c999999));
        } else {
            rightText.setClickable(true);
            rightText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 计算所选文件的总大小，按 KB 或 MB 格式化返回
     */
    private String getFileSize(List<String> paths) {
        // Adds File.length of every path; e.g. 500000 bytes / 1024 = 488, below 1024, so it
        // returns "488 KB". Totals of 1024 KB or more get two-decimal MB. An empty list gives "0
        // KB".
        long size = 0;
        String result = null;
        for (String s : paths) {
            File temp = new File(s);
            size += temp.length();
        }
        if (size / 1024 < 1024) {
            result = String.valueOf(size / 1024) + " KB";
        } else {
            result = String.format("%.2f MB", size / 1024 / 1024f);
        }
        return result;
    }

    private void showQuitDialog() {
        // Confirming clears the shared image list and finishes; cancelling only closes the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("是否退出编辑");
        dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != App.mSelectedImage) {
                    App.mSelectedImage.clear();
                }
                finish();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Uses the same empty-draft test as the cancel button; a non-empty draft asks before
        // leaving.
        if (TextUtils.isEmpty(etDynamicContext.getText().toString()) && Utils.isEmptyList(App.mSelectedImage) && TextUtils.isEmpty(videoPath)) {
            super.onBackPressed();
        } else {
            showQuitDialog();
        }
    }


    /**
     * 已加入圈子
     */
    private void getJoinedCircle() {

        // Cancels the earlier request only while it is still running, that is, not failed,
        // succeeded or cancelled.
        if (httpHandler != null && httpHandler.getState() != HttpHandler.State.FAILURE && httpHandler.getState() != HttpHandler.State.SUCCESS && httpHandler.getState() != HttpHandler.State.CANCELLED) {
            httpHandler.cancel();
        }

        // Uses the HttpUtils instance that HttpUtilHelp hands out.
        HttpUtils http = HttpUtilHelp.getHttpUtil();
        SendParams sendParams = RemoteImpl.getInstance().getJoinedCircle();
        httpHandler = http.send(sendParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.i(result);
                // On "0000" with no joined circles, a toast is shown and the cache reset; with
                // circles the picker opens. With any other code the parsed object stays cached,
                // and a later tap reuses it if its joined list is non-empty.
                if (!TextUtils.isEmpty(result)) {
                    circleList = JSON.parseObject(result, CircleJoinedVo.class);
                    if ("0000".equals(circleList.getCode())) {
                        if (Utils.isEmptyList(circleList.getJoined())) {
                            Toast.makeText(PublicDynamicActivity.this, "您还没有加入任何圈子", Toast.LENGTH_SHORT).show();
                            circleList = null;
                        } else {
                            showCircleNavDialog(circleList.getJoined());
                        }

                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Clearing the cache makes the next tap request again.
                circleList = null;
            }
        });

    }

    /**
     * The dialog is built from the list given on the first call; later calls show that same dialog
     * again.
     */
    private void showCircleNavDialog(ArrayList<CircleDetails> circleList) {
        if (null == circleDialog) {
            circleDialog = new JoinedCircleDialog(this, circleList, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Copies the chosen circle's name, id, nav id and nav type text into the
                    // fields read at publish time.
                    tvCircleName.setText(circleDialog.getSelectCircle());
                    circleId = circleDialog.getCircleId();
                    navId = circleDialog.getCircleNavId();
                    navTypeText = circleDialog.getCircleNavTypeText();
                }
            });
        }
        circleDialog.show();
    }

    private void showNavDialog(final ArrayList<CircleNav> newNavs) {
        // The item list is built on first use from the filtered navs and reused afterwards. An
        // empty newNavs gives an empty list.
        if (null == navsDialog) {
            navsDialog = new AlertDialog.Builder(this);
            String[] navs = new String[newNavs.size()];
            for (int i = 0; i < newNavs.size(); i++) {
                navs[i] = newNavs.get(i).getNavName();
            }
            if (navs.length > 0) {
                navs[0] = newNavs.get(0).getNavName();
            }
            navsDialog.setItems(navs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which indexes newNavs; the circle id is read again from the KEY extra, so
                    // only the nav changes.
                    tvCircleName.setText(newNavs.get(which).getNavName());
                    circleId = getIntent().getStringExtra("KEY");
                    navId = newNavs.get(which).getId();
                    navTypeText = newNavs.get(which).getTypeText();
                }
            });
        }
        navsDialog.show();
    }


}
