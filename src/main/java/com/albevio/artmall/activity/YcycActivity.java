/*
 * Shows one user's collection page: a header with avatar, nickname, item and fan counts and
 * interest tags, above a list of entries fetched page by page from the remote API. initData shows
 * a loading dialog and requests page 1, and each footer pull bumps pageNo and requests the next
 * page without a dialog. Both paths end in the same callback. It refills the header only for page
 * 1, replaces or appends to the shared data list, and pushes that list into a lazily created
 * adapter. On failure it steps pageNo back so the next pull asks for the same page again.
 */
package com.albevio.artmall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.listener.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.adapter.CustomImageViewBitmapLoadCallBack;
import com.albevio.artmall.adapter.YcycAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.ycyc.YcycListVo;
import com.albevio.artmall.entities.ycyc.YcycVo;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以藏养藏
 */
public class YcycActivity extends AbstractActivity implements OnFooterLoadListener {

    private AbPullToRefreshView pullToRefresh;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvCollectionNum;
    private LinearLayout llClass;
    private ListViewForScrollView lvYcyc;
    private YcycAdapter ycycAdapter;
    private BitmapUtils bitmapUtils;
    /**
     * Page to request next, starting at 1; it goes back by one when a footer load fails, and page
     * 1 is what triggers the header refill.
     */
    private int pageNo = 1;
    /**
     * Rows shown in the list; page 1 swaps in the response's list object, later pages append to
     * whatever list is held here.
     */
    private List<YcycVo> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ycyc);
        initView();
        initData();
    }

    private void initView() {
        titleText.setText("以藏养藏");
        pullToRefresh = (AbPullToRefreshView) findViewById(R.id.pull_to_refresh);
        // Pull-down refresh is off, so the footer load is the only gesture that starts a request
        // after the first one.
        pullToRefresh.setPullRefreshEnable(false);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCollectionNum = (TextView) findViewById(R.id.tv_collection_num);
        llClass = (LinearLayout) findViewById(R.id.ll_class);
        lvYcyc = (ListViewForScrollView) findViewById(R.id.lv_ycyc);
        // Keeps the embedded list from taking focus when the screen opens.
        lvYcyc.setFocusable(false);
        pullToRefresh.setOnFooterLoadListener(this);
    }

    private void initData() {
        bitmapUtils = BitmapHelp.getBitmapUtilsForImg(this);
        // The first request passes true so a blocking loading dialog is shown; footer loads pass
        // false.
        loadData(true);
    }

    /**
     * Builds the request from the user's hobby identity and the current pageNo, so pageNo must
     * already hold the wanted page before this is called.
     */
    private void loadData(boolean isShowDialog) {
        final HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            if (isShowDialog) {
                loadingProgressDialog = new LoadingProgressDialog(this);
                loadingProgressDialog.setMessage("数据加载中...");
                loadingProgressDialog.show();
            }
            SendParams sendParams = RemoteImpl.getInstance().getCultivate(App.getInstance().getHobbyIdEntity(), String.valueOf(pageNo));
            httpUtils.send(sendParams, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    dismiss();
                    // Both header and footer indicators are stopped on every reply, whichever
                    // gesture started the request.
                    pullToRefresh.onHeaderRefreshFinish();
                    pullToRefresh.onFooterLoadFinish();
                    LogUtils.i("resut==" + result);
                    if (!TextUtils.isEmpty(result)) {
                        YcycListVo ycycListVo = JSON.parseObject(result, YcycListVo.class);
                        // Only a response whose code is "0000" changes the screen; any other code
                        // leaves header and list as they were.
                        if ("0000".equals(ycycListVo.getCode())) {
                            // The header comes only with the first page, so later pages leave it
                            // untouched.
                            if (pageNo == 1) {
                                bitmapUtils.display(ivHead, ycycListVo.getIconPath(), new CustomImageViewBitmapLoadCallBack());
                                tvName.setText(ycycListVo.getNickName());
                                // Missing counts print as "0"; for example commodityNum "12" and
                                // an empty fensNum give "藏品数12件", two tabs, then "粉丝数0人".
                                tvCollectionNum.setText(String.format("藏品数%s件\t\t粉丝数%s人", TextUtils.isEmpty(ycycListVo.getCommodityNum()) ? "0" : ycycListVo.getCommodityNum(), TextUtils.isEmpty(ycycListVo.getFensNum()) ? "0" : ycycListVo.getFensNum()));
                                // Hiding and clearing the tag row first means a reply without tags
                                // leaves no stale tags, while INVISIBLE still keeps its space in
                                // the layout.
                                llClass.setVisibility(View.INVISIBLE);
                                llClass.removeAllViews();
                                if (!TextUtils.isEmpty(ycycListVo.getHobbyIdentity())) {
                                    llClass.setVisibility(View.VISIBLE);
                                    // Tags arrive as one comma-separated string; "书画,瓷器" inflates
                                    // two tag views in that order.
                                    String[] strings = ycycListVo.getHobbyIdentity().split(",");
                                    View view;
                                    for (String str : strings) {
                                        view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_tv_attention, null);
                                        TextView tvAttention = (TextView) view.findViewById(R.id.tv_attention);
                                        tvAttention.setText(str);
                                        llClass.addView(view);
                                    }
                                }
                                data = ycycListVo.getResult();
                            } else {
                                // An empty later page shows a toast and returns before setData, so
                                // the list keeps its rows and pageNo keeps its advanced value.
                                if (ycycListVo.getResult() == null || ycycListVo.getResult().size() == 0) {
                                    showShortToast("没有更多数据了");
                                    return;
                                }
                                data.addAll(ycycListVo.getResult());
                            }
                            setData();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Undoes the increment from onFooterLoad so the next pull retries this page;
                    // page 1 is never lowered.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    dismiss();
                    pullToRefresh.onHeaderRefreshFinish();
                    pullToRefresh.onFooterLoadFinish();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The adapter is created and attached once, then handed the current list on every successful
     * load.
     */
    private void setData() {
        if (ycycAdapter == null) {
            ycycAdapter = new YcycAdapter(this);
            lvYcyc.setAdapter(ycycAdapter);
        }
        ycycAdapter.setData(data);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The page number is advanced before the request because loadData reads pageNo when
        // building its parameters.
        pageNo++;
        loadData(false);
    }
}
