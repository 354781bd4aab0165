/*
 * Lists the user's browsing history once, when the screen opens. loadData fetches the footprint
 * list and hands it unchanged to the adapter, which the pinned-section list view draws. There is
 * no reload on return, so the list only changes when the screen is opened again.
 */
package com.albevio.artmall.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.adapter.FootMarkAdampter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.FootMarkListVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.PinnedSectionListView;

/**
 * 我的足迹 (MineFragment, no extras): the goods the user looked at, as the server lists them,
 * date headers (type 1) pinned above their goods rows (FootMarkAdampter).
 */
public class MyFootMarkActivity extends AbstractActivity {

    private PinnedSectionListView lvFootMark;
    private TextView tvEmpty;
    private FootMarkAdampter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_mark);
        titleText.setText("我的足迹");
        lvFootMark = (PinnedSectionListView) findViewById(R.id.lv_foot_mark);
        tvEmpty = (TextView) findViewById(R.id.tv_foot_mark_empty);
        // The adapter is set while still empty and filled in place by the callback, so the view
        // keeps the same adapter across the load.
        mAdapter = new FootMarkAdampter(this);
        lvFootMark.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            // Cache expiry 0 stops xUtils from serving a cached reply, so recently viewed goods
            // appear at once.
            httpUtils.configCurrentHttpCacheExpiry(0);
            SendParams params = RemoteImpl.getInstance().getFootMarkList();
            // A new dialog is created for each load and stored in the inherited field that the
            // callbacks close.
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("正在查询...");
            loadingProgressDialog.show();
            xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismiss();
                    String result = responseInfo.result;
                    LogUtil.i(result);
                    if (!TextUtils.isEmpty(result)) {
                        FootMarkListVo marks = JSON.parseObject(result, FootMarkListVo.class);
                        // Only code "0000" updates the list. Any other code keeps the old rows and
                        // shows the server's message.
                        if ("0000".equals(marks.getCode())) {
                            // The result goes straight to the adapter, headers and goods rows in
                            // server order; the adapter decides which rows are pinned.
                            mAdapter.setMarks(marks.getResult());
                            mAdapter.notifyDataSetChanged();
                            // The empty notice follows the same list and is shown when it has no
                            // entries.
                            tvEmpty.setVisibility(Utils.isEmptyList(marks.getResult()) ? View.VISIBLE : View.GONE);
                        } else {
                            showShortToast(marks.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast(getString(R.string.on_failure));
                }
            });
        } catch (Exception e) {
            // Errors while building or sending the request close the dialog and are only logged,
            // so the screen stays empty without a message.
            dismiss();
            e.printStackTrace();
        }
    }
}
