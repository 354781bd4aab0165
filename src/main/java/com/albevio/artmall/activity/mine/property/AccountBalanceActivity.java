package com.albevio.artmall.activity.mine.property;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.adapter.mine.property.AccountDetailsAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.property.BalanceEntity;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.DividerItemDecoration;

/**
 * 账户余额：the account balance with its paged ledger (moneyUser), the money counterpart of
 * CatFoodActivity on the same layout. 充值 opens RechargeActivity; rows open
 * TransactionDetailsActivity. A successful recharge sets the static isRefresh, and the screen then
 * reloads from page 1 on its next resume or new intent.
 */
public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener, AccountDetailsAdapter.OnRecyclerViewItemClickListener {

    TextView tvBalance;
    TextView tvMessage;
    RecyclerView mRecyclerView;
    TabLayout tabLayout;
    TextView btnRecharge;
    TextView btnWithdraw;

    /**
     * Next page to request; advanced only after a "200" reply, so a failed request retries it.
     */
    private int pageNo = 1;
    /**
     * Set while a request is in flight, so scrolling does not start a second one.
     */
    private boolean isLoad = false;
    private AccountDetailsAdapter mAdapter;

    /**
     * Set by the recharge screens; the next resume or new intent reloads page 1 and clears it.
     */
    public static boolean isRefresh = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_account_balance;
    }

    @Override
    public String setTitle() {
        return "账户余额";
    }

    @Override
    public void initView() {
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        tabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        btnRecharge = (TextView) findViewById(R.id.btn_left);
        btnWithdraw = (TextView) findViewById(R.id.btn_right);

        tvMessage.setText("可用余额(元)");
        btnRecharge.setText("充值");
        btnRecharge.setTextColor(getResources().getColor(R.color.c5ca1e8));
        btnWithdraw.setText("提现");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // Skipped while a request runs or when the adapter reports no further page.
                // mAdapter is null until initData.
                if (mAdapter != null && mAdapter.hasMoreData() && !isLoad)
                    loadData(false);
            }
        });
        btnRecharge.setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mAdapter = new AccountDetailsAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        tabLayout.addTab(tabLayout.newTab().setText("明细"));
        // This first load shows everything, so a pending refresh flag is spent.
        isRefresh = false;
        loadData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading, so the next resume does not reload again. pageNo 1
        // makes the reply reset the balance and the list.
        if (isRefresh) {
            isRefresh = false;
            pageNo = 1;
            loadData(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same as onResume, for a return that arrives as a new intent.
        if (isRefresh) {
            isRefresh = false;
            pageNo = 1;
            loadData(false);
        }
    }

    /**
     * Fetches page pageNo; the loading dialog only for the first load.
     */
    private void loadData(boolean isDialog) {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        if (isDialog) {
            // Only the first load gets a dialog. Later reloads and pages load without one.
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.show();
        }
        try {
            // Set before sending. Each callback and the catch below clear it, so paging cannot
            // stay blocked after an error.
            isLoad = true;
            SendParams params = RemoteImpl.getInstance().moneyUser(pageNo + "");
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    isLoad = false;
                    dismiss();
                    // An empty body only closes the dialog. There is no toast, and pageNo stays on
                    // the same page.
                    if (!TextUtils.isEmpty(result)) {
                        BalanceEntity entity = JSON.parseObject(result, BalanceEntity.class);
                        if ("200".equals(entity.getCode())) {
                            // The balance and the list are reset with page 1; later pages append.
                            if (pageNo == 1) {
                                // Grouped with two decimals, e.g. 1234.5 shows as "1,234.50".
                                tvBalance.setText(String.format("%,.2f", entity.money));
                                mAdapter.clearData();
                            }
                            setDetailsList(entity);
                            // This runs after setDetailsList because that method reads pageNo == 1
                            // to decide the footer for the first page.
                            pageNo++;
                            return;
                        }
                        showShortToast(entity.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    isLoad = false;
                    dismiss();
                    showShortToast(getString(R.string.on_failure));
                }
            });
        } catch (Exception e) {
            isLoad = false;
            dismiss();
            e.printStackTrace();
        }
    }

    private void setDetailsList(BalanceEntity entity) {
        // The footer stays while more pages follow and after a multi-page list ends; a list that
        // fits on page 1 has none.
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
        Bundle bundle = new Bundle();
        // The row object is passed serialized under "DETAILS".
        bundle.putSerializable("DETAILS", mAdapter.getItem(position));
        toActivity(TransactionDetailsActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                toActivity(RechargeActivity.class, null);
                break;
            case R.id.btn_right:
                // No withdraw screen in the app yet: the same notice as the other unopened entries.
                showShortToast(getString(R.string.wait_please));
                break;
        }
    }

    /**
     * Any exception while dismissing is logged and ignored, so the callbacks still go on. Later
     * loads dismiss the dialog from the first load again.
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
