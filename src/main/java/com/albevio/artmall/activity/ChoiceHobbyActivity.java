/*
 * Loads the first-level hobby list into a three-column grid and lets the user finish once at least
 * one hobby is picked. ChoiceHobbyAdapter reports each change of the selection through
 * choiseFinsh, which keeps selectHobby and the 完成 button's enabled state in step. saveHobby joins
 * the chosen ids and sends them with the reset flag. On success it stores them in the per-user
 * preferences and clears App's cached user before moving on. Both requests use xUtilsHandle and
 * loadingProgressDialog from AbstractActivity, so closing the screen cancels the running one.
 */
package com.albevio.artmall.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.adapter.ChoiceHobbyAdapter;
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

/**
 * 选择兴趣: the user picks up to five hobby classes (ChoiceHobbyAdapter). Opened after sign-up or
 * a login without hobbies (no extras; then goes on to AttentionTheyActivity with the chosen
 * hobbyIdentity), or from the home list with KEY = the server's reset flag (then only saves and
 * closes).
 */
public class ChoiceHobbyActivity extends AbstractActivity implements View.OnClickListener {

    private RecyclerView rvHobby;
    private TextView btnFinish;
    private ChoiceHobbyAdapter adapter;
    /**
     * The adapter's live selection, handed over on every tap.
     */
    private ArrayList<HobbyVo> selectHobby = new ArrayList<HobbyVo>();
    /**
     * The Constants.INTENT_KEY extra. Null or empty means the first-time flow that goes on to
     * AttentionTheyActivity.
     */
    private String reset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_hobby);
        initView();
        initData();
    }

    private void initView() {
        titleText.setText("选择兴趣");
        leftText.setOnClickListener(this);
        rvHobby = (RecyclerView) findViewById(R.id.rv_hobby);
        btnFinish = (TextView) findViewById(R.id.btn_finish);
        // Three hobbies per row.
        rvHobby.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ChoiceHobbyAdapter(this);
        rvHobby.setAdapter(adapter);
        btnFinish.setOnClickListener(this);
        // Starts disabled; choiseFinsh enables it only for a non-empty selection, so a disabled
        // button takes no taps and saveHobby isn't run with nothing picked.
        btnFinish.setEnabled(false);
    }

    private void initData() {
        // Read before loading and used only by saveHobby.
        reset = getIntent().getStringExtra(Constants.INTENT_KEY);
        loadHobby();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.btn_finish:
                saveHobby();
                break;
        }
    }

    /**
     * Called by ChoiceHobbyAdapter after each change of the selection.
     */
    public void choiseFinsh(ArrayList<HobbyVo> hobbys) {
        // Keeps the adapter's own list, not a copy, so later changes by the adapter show up here
        // too.
        selectHobby = hobbys;
        // 完成 is usable once at least one hobby is chosen.
        btnFinish.setEnabled(!Utils.isEmptyList(selectHobby));
    }

    private void loadHobby() {
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            // Only the first level of the hobby tree is requested.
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
                    // The dialog closes before parsing. An empty reply leaves the grid empty with
                    // no message.
                    dismiss();
                    if (!TextUtils.isEmpty(result)) {
                        HobbyListVo hobbyListVo = JSON.parseObject(result, HobbyListVo.class);
                        if ("0000".equals(hobbyListVo.getCode())) {
                            // The reply's result list becomes the grid's data. Any other code
                            // shows the server's msg instead.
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
            // A failure while building the request is only printed. The grid stays empty and no
            // toast is shown.
            e.printStackTrace();
        }
    }

    private void saveHobby() {
        // The ids joined with commas, e.g. "3,12".
        StringBuilder ids = new StringBuilder();
        // Ids follow the order of the adapter's selection list. An empty selection would give an
        // empty string.
        for (HobbyVo hobby : selectHobby) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(hobby.getId());
        }
        final String hobbyIdentity = ids.toString();
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            // reset goes to the server as it came in, null included.
            SendParams params = RemoteImpl.getInstance().updateUserHobbyIdentity(hobbyIdentity, reset);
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
                            // Stored under the signed-in user's id, so each account keeps its own
                            // hobbies.
                            SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaString(Constants.HOBBYIDENTITY, hobbyIdentity);
                            // Drops App's cached values so getHobbyIdEntity reads the new one.
                            App.getInstance().removeCurrentUser();
                            // Only the first-time flow continues to AttentionTheyActivity,
                            // carrying the joined ids such as "3,12". The reset flow just closes.
                            if (TextUtils.isEmpty(reset)) {
                                Bundle bundle = new Bundle();
                                bundle.putString(Constants.HOBBYIDENTITY, hobbyIdentity);
                                toActivity(AttentionTheyActivity.class, bundle);
                            }
                            // Finishing in both flows keeps back from returning to the picker.
                            finish();
                        } else {
                            showShortToast(rootVo.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // The selection is kept, so the user can tap 完成 again after a failed save.
                    dismiss();
                    showShortToast("保存失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
