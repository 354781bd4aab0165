/*
 * Shows the users who share a hobby, browsable one at a time in a gallery, and lets the user
 * follow some or all of them before finishing registration. The hobby id comes from the
 * "hobbyIdentity" intent extra. onCreate runs initView, which wires the listeners, and then
 * initData, which builds the adapters and starts loadData. The loaded list becomes both
 * allAttention and the gallery adapter's data, so a gallery position indexes allAttention
 * directly. attention and attentionAll change myAttention and refresh the follow counter, and
 * finishRegister posts the followed user ids as a comma-joined string.
 */
package com.albevio.artmall.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.adapter.CustomImageViewBitmapLoadCallBack;
import com.albevio.artmall.adapter.GalleryImageAdapter;
import com.albevio.artmall.adapter.ImageAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.AttentionTheyListVo;
import com.albevio.artmall.entities.AttentionTheyVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.MyGallery;
import com.albevio.artmall.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * titleText, leftText, rightText, loadingProgressDialog, xUtilsHandle, toActivity, showShortToast
 * and dismiss are not declared here, so they come from AbstractActivity.
 */
public class AttentionTheyActivity extends AbstractActivity implements View.OnClickListener {

    private MyGallery gallery;
    private ImageView imageSwitcher;
    private ImageView btnTurnLeft;
    private ImageView btnTurnRight;
    private TextView tvAttention;
    private TextView tvStarName;
    private TextView tvStarAbout;
    private TextView btnAttention;
    private MyGridView myGridView;

    private ImageAdapter imageAdapter;
    private GalleryImageAdapter galleryImageAdapter;


    private BitmapUtils bitmapUtils;

    /**
     * Stays null until a successful load with code "0000". attention and attentionAll both check
     * it before use.
     */
    private List<AttentionTheyVo> allAttention = null;
    /**
     * Holds the same object references as allAttention. contains and remove compare entries
     * through AttentionTheyVo's equals.
     */
    private List<AttentionTheyVo> myAttention = new ArrayList<AttentionTheyVo>();// 已关注的

    private TextView btnFinishRegister;
    /**
     * Read in initData. It is null when the intent carries no such extra.
     */
    private String hobbyIdentity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_attention);

        initView();

        // Runs after initView because it uses the gallery, grid and counter views that initView
        // looks up.
        initData();
    }
    private void initView(){
        titleText.setText("关注TA们");
        leftText.setText("跳过");
        // Removes the title bar's left drawables, so "跳过" shows as plain text.
        leftText.setCompoundDrawables(null, null, null, null);
        rightText.setText("全部关注");
        rightText.setVisibility(View.VISIBLE);


        gallery = (MyGallery) findViewById(R.id.gallery);
        imageSwitcher = (ImageView) findViewById(R.id.imageSwitcher);
        btnTurnLeft = (ImageView) findViewById(R.id.btn_turn_left);
        btnTurnRight = (ImageView) findViewById(R.id.btn_turn_right);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        tvStarName = (TextView) findViewById(R.id.tv_star_name);
        tvStarAbout = (TextView) findViewById(R.id.tv_star_about);
        btnAttention = (TextView) findViewById(R.id.btn_attention);
        btnFinishRegister = (TextView) findViewById(R.id.btn_finish_register);
        myGridView = (MyGridView) findViewById(R.id.gv_image);

        btnTurnRight.setOnClickListener(this);
        btnTurnLeft.setOnClickListener(this);
        btnAttention.setOnClickListener(this);
        rightText.setOnClickListener(this);
        leftText.setOnClickListener(this);
        btnFinishRegister.setOnClickListener(this);

        // Every detail-panel update happens here. The arrow buttons only move the gallery, and
        // this callback redraws the panel for the new position.
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                AttentionTheyVo attentionTheyVo = galleryImageAdapter.getItem(position);
                bitmapUtils.display(imageSwitcher, attentionTheyVo.getIconPath(), new CustomImageViewBitmapLoadCallBack());
                galleryImageAdapter.setSelectItem(position);

                tvStarName.setText(attentionTheyVo.getNickName());
                tvStarAbout.setText(attentionTheyVo.getSignature());

                // A null image list hides the grid. An empty but non-null list still shows it.
                if(attentionTheyVo.getImgList() != null){
                    imageAdapter.setData(attentionTheyVo.getImgList());
                    myGridView.setVisibility(View.VISIBLE);
                }else{
                    myGridView.setVisibility(View.GONE);
                }

                // The button's look comes from membership in myAttention, so a toggled follow
                // stays visible after scrolling away and back.
                if (myAttention.contains(attentionTheyVo))
                    btnAttention.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.btn_onattention_small_selector));
                else
                    btnAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_attention_small_selector));


                // Each arrow is disabled at its end of the list. With 3 users, position 0 disables
                // left and position 2 disables right, since 2 + 1 == 3. With a single user, both
                // arrows are disabled.
                if (position == 0) {
                    btnTurnLeft.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.btn_turn_left_unclick));
                    btnTurnLeft.setClickable(false);
                } else {
                    btnTurnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_turnleft_selector));
                    btnTurnLeft.setClickable(true);
                }

                if (position + 1 == galleryImageAdapter.getCount()) {
                    btnTurnRight
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_turn_right_unclick));
                    btnTurnRight.setClickable(false);
                } else {
                    btnTurnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_turnright_selector));
                    btnTurnRight.setClickable(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // title_left_tv leaves for MainActivity without sending any follow list. title_right_tv
        // follows everyone who has been loaded.
        switch (view.getId()) {
            case R.id.title_left_tv:
                toActivity(MainActivity.class,null);
                finish();
                break;
            case R.id.title_right_tv:
                attentionAll();
                break;
            case R.id.btn_turn_left:
                // slide moves the gallery selection, which triggers onItemSelected to refresh the
                // panel and the arrows.
                gallery.slide(-1);
                break;

            case R.id.btn_turn_right:
                gallery.slide(1);
                break;
            case R.id.btn_attention:
                // The selected gallery position is used directly as an index into allAttention,
                // because the gallery adapter was given that same list.
                attention(gallery.getSelectedItemPosition());

                break;
            case R.id.btn_finish_register:
                finishRegister();
                break;

        }

    }

    private void initData() {

        // myAttention is still empty here, so the counter starts at 0. attention and attentionAll
        // rebuild the same HTML after each change.
        tvAttention.setText(Html
                .fromHtml("<font color='#999999'>已关注</font><font color='#ca1c1c'>"
                        + (myAttention.size()) + "</font><font color='#999999'>位</font>"));

        bitmapUtils = BitmapHelp.getBitmapUtilsForImg(this);

        imageAdapter = new ImageAdapter(this);
        myGridView.setAdapter(imageAdapter);
        galleryImageAdapter = new GalleryImageAdapter(this);
        gallery.setAdapter(galleryImageAdapter);

        // Runs before any data exists. The real content appears once loadData hands the list to
        // the adapter.
        gallery.setSelection(0);

        hobbyIdentity = getIntent().getStringExtra("hobbyIdentity");
        loadData();
    }

    /**
     * 获取同品类下可关注的用户
     */
    private void loadData() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            SendParams params = RemoteImpl.getInstance().getSameHobbyList(hobbyIdentity);
            // The dialog is shown before the request starts and dismissed in both onSuccess and
            // onFailure.
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.show();
            // The request handle is stored in the inherited xUtilsHandle. finishRegister later
            // overwrites it with its own request.
            xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i(">>>>>>>>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    // Dismissing before parsing closes the dialog even when the body is empty. An
                    // empty body shows no toast and leaves the gallery empty.
                    dismiss();
                    if (!TextUtils.isEmpty(result)) {
                        AttentionTheyListVo hobby = JSON.parseObject(result, AttentionTheyListVo.class);
                        // "0000" is the success code. Any other code keeps allAttention null and
                        // shows a load-failure toast.
                        if ("0000".equals(hobby.getCode())) {
                            allAttention = hobby.getResult();
                            // The adapter receives the same list object, which keeps gallery
                            // positions and allAttention indices aligned.
                            galleryImageAdapter.setData(allAttention);

                        } else {
                            showShortToast("数据加载失败");
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showShortToast("数据加载失败");
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void attention(int position) {
        // When Utils.isEmptyList reports no loaded users, nothing is toggled and only a toast is
        // shown.
        if (Utils.isEmptyList(allAttention)) {
            showShortToast("您选择的品类暂时还没有人关注");
        } else {

            // Works as a toggle: an unfollowed user is flagged and added, and a followed one is
            // unflagged and removed. The setAttention flag and myAttention membership are changed
            // together.
            if (!myAttention.contains(allAttention.get(position))) {
                allAttention.get(position).setAttention(true);
                myAttention.add(allAttention.get(position));
                btnAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_onattention_small_selector));
            } else {
                allAttention.get(position).setAttention(false);
                myAttention.remove(allAttention.get(position));
                btnAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_attention_small_selector));
            }

            // Redraws the counter with the new size of myAttention.
            tvAttention.setText(Html
                    .fromHtml("<font color='#999999'>已关注</font><font color='#ca1c1c'>"
                            + (myAttention.size()) + "</font><font color='#999999'>位</font>"));
        }
    }

    private void attentionAll() {
        // Clearing first keeps repeated presses from duplicating entries. With 5 loaded users,
        // pressing twice still leaves 5 entries, not 10.
        myAttention.clear();
        // 数据尚未加载时列表为空
        if (allAttention != null) {
            for (AttentionTheyVo attentionTheyVo : allAttention) {
                attentionTheyVo.setAttention(true);
                myAttention.add(attentionTheyVo);
            }
        }
        // The button switches to the followed look even when no users have been loaded yet.
        btnAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_onattention_selector));
        tvAttention.setText(Html
                .fromHtml("<font color='#999999'>已关注</font><font color='#ca1c1c'>"
                        + (myAttention.size()) + "</font><font color='#999999'>位</font>"));
    }

    private void finishRegister() {
        // Stays empty when nothing is followed, so saveFunctionList receives "" in that case.
        String toUserId = "";
        // The loop builds each id followed by a comma, and the substring drops the last comma. For
        // example, ids 12 and 34 give "12,34," and then "12,34".
        if(myAttention.size() > 0) {
            for (AttentionTheyVo theyVo : myAttention) {
                toUserId += theyVo.getUserId() + ",";
            }
            // 去掉末尾的逗号
            toUserId = toUserId.substring(0, toUserId.length() - 1);
        }
        try {
            HttpUtils httpUtils = new HttpUtils();
            SendParams params = RemoteImpl.getInstance().saveFunctionList(toUserId);
            // Unlike loadData, no progress dialog is shown before this request is sent.
            xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    dismiss();
                    if (!TextUtils.isEmpty(result)) {
                        RootVo root = JSON.parseObject(result, RootVo.class);

                        // On success the user sees a welcome toast with their user name,
                        // MainActivity opens, and this screen finishes. A non-"0000" code or an
                        // HTTP failure only shows a toast, leaving the screen open so the user can
                        // try again.
                        if ("0000".equals(root.getCode())) {
                            showShortToast("注册成功欢迎您" + App.getInstance().getUserName());
                            toActivity(MainActivity.class, null);
                            finish();

                        } else {
                            showShortToast("关注好友失败");
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showShortToast("关注好友失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
