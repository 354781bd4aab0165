/*
 * Each onResume fetches this commodity's provenance entries with orderlyList(commodityId) and
 * passes them to OrderlyAdapter through setData, which also shows or hides the empty hint.
 * onCreate only builds the views, so the first fetch also comes from onResume. The isFirstLoad
 * field limits the blocking loading dialog to loads made before the first success, so reloads
 * after returning from AddOrderLyActivity refresh the list quietly.
 */
package com.albevio.artmall.activity.mine.privatehall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.adapter.OrderlyAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.privatehall.OrderlyListVo;
import com.albevio.artmall.entities.privatemuseum.OrderlyVo;
import com.albevio.artmall.listener.OnAntiViolenceClickListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 流传有序：the provenance time line of one commodity (extras "source", "COMMODITY_ID"). The
 * owner gets 【添加】, which opens AddOrderLyActivity; the list is loaded again each time the
 * screen comes back. The owner is the signed-in user when the caller names the commodity's user
 * ("COMMODITY_NUM"); without it the screen comes from the user's own goods.
 */
public class OrderlyActivity extends AbstractActivity {

    private ListView lvOrderly;
    private TextView tvEmpty;
    private OrderlyAdapter orderlyAdapter;
    private String source;
    private String commodityId;
    /**
     * Stays true until a reply with code "0000" arrives; a failed or rejected load leaves it true,
     * so the next onResume shows the loading dialog again.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderly);
        initView();
    }

    private void initView() {
        titleText.setText("流传有序");
        source = getIntent().getStringExtra("source");
        commodityId = getIntent().getStringExtra("COMMODITY_ID");

        lvOrderly = (ListView) findViewById(R.id.lv_orderly_list);
        tvEmpty = (TextView) findViewById(R.id.tv_orderly_empty);
        orderlyAdapter = new OrderlyAdapter(this);
        lvOrderly.setAdapter(orderlyAdapter);

        String commodityUserId = getIntent().getStringExtra("COMMODITY_NUM");
        if (commodityUserId == null || Utils.isMySelf(commodityUserId)) {
            rightText.setText("添加");
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(new OnAntiViolenceClickListener() {
                @Override
                public void onAVClick(View v) {
                    // The same source and commodity id are passed on, so the new entry is added to
                    // this commodity's time line.
                    Bundle bundle = new Bundle();
                    bundle.putString("source", source);
                    bundle.putString("COMMODITY_ID", commodityId);
                    toActivity(AddOrderLyActivity.class, bundle);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again each time the screen returns to the front, for example
        // after AddOrderLyActivity finishes, so a newly added entry appears without any further
        // wiring.
        super.onResume();
        loadData();
    }

    /**
     * 流传有序列表
     */
    private void loadData() {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            if (isFirstLoad) {
                loadingProgressDialog = new LoadingProgressDialog(this);
                loadingProgressDialog.setMessage("数据加载中...");
                loadingProgressDialog.show();
            }
            SendParams params = RemoteImpl.getInstance().orderlyList(commodityId);
            xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The dialog is closed before the reply is parsed, so each outcome below (list
                    // shown, empty body, other code) ends with it closed.
                    dismiss();
                    String result = responseInfo.result;
                    LogUtils.i("<<<<<<<<" + result);
                    if (!TextUtils.isEmpty(result)) {
                        OrderlyListVo entity = JSON.parseObject(result, OrderlyListVo.class);
                        // Only code "0000" counts as success; an empty body or any other code
                        // falls through to the toast and leaves the current list as it was.
                        if ("0000".equals(entity.getCode())) {
                            isFirstLoad = false;
                            setData(entity.getOrderly());
                            return;
                        }
                    }
                    showShortToast("数据加载失败");
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast(getString(R.string.on_failure));
                }
            });
        } catch (Exception e) {
            // When the request cannot be built or sent, the dialog still closes, but no toast is
            // shown.
            dismiss();
            e.printStackTrace();
        }
    }

    private void setData(List<OrderlyVo> orderly) {
        // A missing list is treated as empty, so the adapter never receives null. For example, a
        // reply without orderly gives zero rows and a visible tvEmpty.
        if (orderly == null) {
            orderly = new ArrayList<OrderlyVo>();
        }
        orderlyAdapter.setData(orderly);
        tvEmpty.setVisibility(orderly.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
