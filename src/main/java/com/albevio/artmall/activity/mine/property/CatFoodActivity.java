/*
 * Shows the user's cat-food balance above a paged list of account detail records, with buttons
 * that open the buy and sell screens. initView sets up the list and an endless-scroll listener,
 * and initData loads the first page behind a progress dialog and attaches the adapter. Each
 * successful load shows one page and advances pageNo; the first page also refreshes the balance
 * and clears the old list. A true static isRefresh flag found on resume or on a new intent
 * restarts loading from page one.
 */
package com.albevio.artmall.activity.mine.property;

import android.content.Intent;
import android.os.Bundle;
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
import com.albevio.artmall.adapter.mine.property.AccountDetailsAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.property.BalanceEntity;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.DividerItemDecoration;

import java.text.DecimalFormat;

public class CatFoodActivity extends BaseActivity  implements View.OnClickListener,AccountDetailsAdapter.OnRecyclerViewItemClickListener{

    @Bind(R.id.tv_balance)
    TextView tvCatFood;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mTabLayout)
    TabLayout tabLayout;
    @Bind(R.id.btn_left)
    TextView btnBuy;
    @Bind(R.id.btn_right)
    TextView btnSell;

    private LoadingProgressDialog loadingProgressDialog;

    /**
     * Next page to request. It starts at 1, grows only after a response with code 200, and is
     * reset to 1 to reload from the start.
     */
    private int pageNo=1;
    /**
     * True while a request is in flight, so scrolling cannot start a second, overlapping page
     * load.
     */
    private boolean isLoad=false;
    private AccountDetailsAdapter mAdapter;

    /**
     * Public and static so any code can ask this screen to reload; onResume and onNewIntent
     * consume it and clear it.
     */
    public static boolean isRefresh = false;
    /**
     * Balance from the latest first-page response; zero greys the sell button and blocks onClick
     * from opening the sell screen.
     */
    private double catFoodMoney=0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_account_balance;
    }

    @Override
    public String setTitle() {
        return "猫粮";
    }

    @Override
    public void initView() {
        tvMessage.setText("可用猫粮(份)");
        btnBuy.setText("买入");
        btnBuy.setTextColor(getResources().getColor(R.color.c5ca1e8));
        btnSell.setText("卖出");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,1));
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // Later pages load without a dialog, and only when the adapter reports more data
                // and no request is pending.
                if (mAdapter.hasMoreData() && !isLoad)
                    loadData(false);
            }
        });
        btnBuy.setOnClickListener(this);
        btnSell.setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadData(true);
        mAdapter = new AccountDetailsAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        tabLayout.addTab(tabLayout.newTab().setText("明细"));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading, so one resume triggers one reload; pageNo 1 makes
        // onSuccess replace the balance and list rather than append.
        if (isRefresh){
            isRefresh=false;
            pageNo=1;
            loadData(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isRefresh){
            isRefresh=false;
            pageNo=1;
            loadData(false);
        }

    }

    private void loadData(boolean isDialog) {
        final HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        if (isDialog){
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.show();
        }
        try {
            isLoad=true;
            SendParams params = RemoteImpl.getInstance().catFoodUser(pageNo+"");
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
                    // An empty body shows nothing, but isLoad is already false, so the next scroll
                    // can try again.
                    if (!TextUtils.isEmpty(result)) {
                        dismiss();
                        BalanceEntity entity = JSON.parseObject(result, BalanceEntity.class);
                        // Any code other than "200" leaves pageNo unchanged and the list
                        // untouched.
                        if ("200".equals(entity.getCode())){
                            if (pageNo == 1) {
                                catFoodMoney=entity.catFoodMoney;
                                DecimalFormat myformat=new DecimalFormat();
                                // Groups thousands and drops decimals with DecimalFormat's
                                // half-even rounding, e.g. 12345.6 shows as "12,346".
                                myformat.applyPattern("##,###");
                                tvCatFood.setText(myformat.format(catFoodMoney));
                                if (catFoodMoney==0)
                                {
                                    btnSell.setTextColor(getResources().getColor(R.color.ccccccc));
                                }
                                mAdapter.clearData();
                            }
                            setDetailsList(entity);
                            // Incremented after setDetailsList, so that method still sees the
                            // number of the page just received.
                            pageNo++;
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    isLoad=false;
                    dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setDetailsList(BalanceEntity entity) {
        // "1" means more pages exist. With no next page, a single first page shows no footer,
        // while a later page keeps the footer but stops further loads.
        if ("1".equals(entity.hasNextPage)){
            mAdapter.setHasMoreDataAndFooter(true,true);
        }else if (pageNo==1){
            mAdapter.setHasMoreDataAndFooter(false,false);
        }else {
            mAdapter.setHasMoreDataAndFooter(false,true);
        }
        mAdapter.addData(entity.result);
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("DETAILS",mAdapter.getItem(position));
        toActivity(TransactionDetailsActivity.class,bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_left:
                toActivity(BuyCatFoodActivity.class,null);
                break;
            case R.id.btn_right:
                // Opens the sell screen only with a nonzero balance, which is passed under the key
                // "CATFOOD".
                if (catFoodMoney !=0) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("CATFOOD", catFoodMoney);
                    toActivity(SellCatFoodActivity.class, bundle);
                }
                break;
        }
    }
    private void dismiss() {
        // The dialog exists only after a load with isDialog true. Any exception thrown while
        // dismissing is caught and printed.
        if (loadingProgressDialog != null) {
            try {
                loadingProgressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
