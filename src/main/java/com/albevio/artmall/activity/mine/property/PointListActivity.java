/*
 * Shows the user's point balance and a paged list of point records, with buttons that open the
 * point task screen or an exchange page. initView sets up the list and its load-more scroll
 * listener. initData sends the first request and creates the adapter, and loadData fetches one
 * page per call. Paging state lives in pageNo and isLoad: a successful page-one response clears
 * the list, and every successful page appends rows and advances pageNo. The static isRefresh flag
 * lets a resume or a new intent restart from page one.
 */
package com.albevio.artmall.activity.mine.property;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.WebViewActivity;
import com.albevio.artmall.adapter.mine.property.PointLogsAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.property.PointLogsVo;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.DividerItemDecoration;

/**
 * 积分
 */
public class PointListActivity extends BaseActivity implements View.OnClickListener, PointLogsAdapter.OnRecyclerViewItemClickListener {
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.tv_balance)
    TextView tvPoint;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mTabLayout)
    TabLayout tabLayout;
    @Bind(R.id.btn_left)
    TextView btnBuy;
    @Bind(R.id.btn_right)
    TextView btnSell;

    private PointLogsAdapter mAdapter;
    private String exchangeUrl;        //积分兑换链接

    //刷新
    public static boolean isRefresh = false;

    //分页
    private int pageNo = 1;
    /**
     * pageNo is the next page to request, starting at 1 and advanced only after a 200 response.
     * isLoad is true while a request is in flight and keeps the scroll listener from starting
     * another.
     */
    private boolean isLoad = false;

    /**
     * Created only when loadData is asked to show progress, and dismissed by the dismiss helper
     * when a response arrives.
     */
    private LoadingProgressDialog loadingProgressDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_account_balance;
    }

    @Override
    public String setTitle() {
        return "积分";
    }

    @Override
    public void initView() {
        tvMessage.setText("可用积分");
        tvPoint.setText("0");
        btnBuy.setText("获取积分");
        btnSell.setText("积分换礼");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // Asks for the next page only while the adapter reports more data and no request
                // is pending, so repeated scroll events near the end do not send overlapping
                // requests.
                if (mAdapter.hasMoreData() && !isLoad) {
                    loadData(false);
                }
            }
        });

        btnBuy.setOnClickListener(this);
        btnSell.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The first page is requested with a progress dialog, and the adapter that its rows go
        // into is created in the following lines.
        loadData(true);
        mAdapter = new PointLogsAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(this);

        tabLayout.addTab(tabLayout.newTab().setText("明细"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When any code has set the static isRefresh flag, the list reloads from page 1 without a
        // dialog. The page-one branch of the response then clears the old rows and updates the
        // balance. The flag is reset first so the reload runs once.
        if (isRefresh) {
            isRefresh = false;
            pageNo = 1;
            loadData(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same reload as onResume, for when this instance receives a new intent.
        if (isRefresh) {
            isRefresh = false;
            pageNo = 1;
            loadData(false);
        }
    }

    /**
     * 加载数据
     *
     * @param isShowDialog 是否显示进度条
     */
    private void loadData(boolean isShowDialog) {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        if (isShowDialog) {
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.show();
        }

        try {
            // Set before sending so the scroll listener stays idle until onSuccess or onFailure
            // clears the flag.
            isLoad = true;
            SendParams params = RemoteImpl.getInstance().getPointLogsList(String.valueOf(pageNo));
            httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    isLoad = false;
                    if (!TextUtils.isEmpty(result)) {
                        dismiss();

                        PointLogsVo entity = JSON.parseObject(result, PointLogsVo.class);
                        if ("200".equals(entity.getCode())) {
                            // Only page one clears the list and reads the balance and exchange
                            // link, so later pages add rows without touching the header.
                            if (pageNo == 1) {
                                mAdapter.clearData();
                                tvPoint.setText(entity.integral);
                                exchangeUrl = entity.exchangeUrl;
                            }

                            //显示列表数据
                            setDetailsList(entity);
                            // Advanced after setDetailsList, which therefore still sees the number
                            // of the page just loaded. A non-200 code leaves pageNo unchanged.
                            pageNo++;
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Clearing isLoad lets the next scroll request the same page again, because
                    // pageNo was not advanced.
                    isLoad = false;
                    dismiss();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示列表数据
     *
     * @param entity 积分明细数据
     */
    private void setDetailsList(PointLogsVo entity) {
        // If hasNextPage is "1", loading stays enabled and the footer shows. Otherwise, a lone
        // first page hides the footer, and the last of several pages keeps the footer but stops
        // loading. For example, a single page with hasNextPage "0" gives (false, false), and page
        // three with "0" gives (false, true).
        if ("1".equals(entity.hasNextPage)) {
            mAdapter.setHasMoreDataAndFooter(true, true);
        } else if (pageNo == 1) {
            mAdapter.setHasMoreDataAndFooter(false, false);
        } else {
            mAdapter.setHasMoreDataAndFooter(false, true);
        }
        mAdapter.addData(entity.result);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left: //获取积分
                toActivity(PointTaskActivity.class, null);
                break;
            case R.id.btn_right:    //积分换礼
                // exchangeUrl is filled only from a page-one response. Until one arrives, or if
                // the server sends none, this button shows a short toast instead of opening the
                // web page.
                if (TextUtils.isEmpty(exchangeUrl)) {
                    showShortToast("敬请期待");
                } else {
                    WebViewActivity.toWebViewActivity(this, "", exchangeUrl);
                }
                break;
        }
    }

    /**
     * Shared by both callbacks. Any exception from dismissing the dialog is printed rather than
     * thrown.
     */
    private void dismiss() {
        if (loadingProgressDialog != null) {
            try {
                loadingProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
