package com.albevio.artmall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.adapter.HobbyAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.HobbyListVo;
import com.albevio.artmall.entities.HobbyVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣身份: a grid of hobby tiles (HobbyAdapter, at most three chosen); the choice is kept in
 * selHobby and saved as the user's hobbyIdentity with 完成.
 */
public class HobbyActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * The chosen hobbies, shared with HobbyAdapter.
     */
    public static List<HobbyVo> selHobby = new ArrayList<HobbyVo>();

    private GridView gvHobby;
    private HobbyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby);
        // The list is static: a new screen starts with nothing chosen.
        selHobby.clear();
        initView();
        loadHobby();
    }

    private void initView() {
        titleText.setText("兴趣身份");
        leftText.setOnClickListener(this);
        rightText.setText("完成");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        gvHobby = (GridView) findViewById(R.id.gv_hobby);
        adapter = new HobbyAdapter(this);
        gvHobby.setAdapter(adapter);
        gvHobby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelect(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.title_right_tv:
                saveHobby();
                break;
        }
    }

    private void loadHobby() {
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            SendParams params = RemoteImpl.getInstance().getOneLevelList();
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.show();
            xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    dismiss();
                    if (!TextUtils.isEmpty(result)) {
                        HobbyListVo hobbyListVo = JSON.parseObject(result, HobbyListVo.class);
                        if ("0000".equals(hobbyListVo.getCode())) {
                            adapter.setData(hobbyListVo.getResult());
                        } else {
                            showShortToast(hobbyListVo.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast("数据加载失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveHobby() {
        if (Utils.isEmptyList(selHobby)) {
            showShortToast("请选择兴趣身份");
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (HobbyVo hobby : selHobby) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(hobby.getId());
        }
        final String hobbyIdentity = ids.toString();
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            SendParams params = RemoteImpl.getInstance().updateUserHobbyIdentity(hobbyIdentity, null);
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.show();
            xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    dismiss();
                    if (!TextUtils.isEmpty(result)) {
                        RootVo rootVo = JSON.parseObject(result, RootVo.class);
                        if ("0000".equals(rootVo.getCode())) {
                            SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString(Constants.HOBBYIDENTITY, hobbyIdentity);
                            // Drops App's cached values so getHobbyIdEntity reads the new one.
                            App.getInstance().removeCurrentUser();
                            finish();
                        } else {
                            showShortToast(rootVo.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast("保存失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
