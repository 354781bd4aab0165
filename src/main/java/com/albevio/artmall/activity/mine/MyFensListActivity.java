/*
 * Paged list of the user's fans built on SwipeRefreshActivity, whose inherited fields loading,
 * pageNo, httpHandler, mAdapter and mRecyclerView carry the paging state. loadData requests the
 * page numbered pageNo. On the success code "0000", setFensList fills the adapter from the parsed
 * response before pageNo advances. The running request is kept in httpHandler so onDestroy can
 * cancel it.
 */
package com.albevio.artmall.activity.mine;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.base.SwipeRefreshActivity;
import com.albevio.artmall.adapter.mine.MyFensListAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.message.FensListEntity;
import com.albevio.artmall.util.HttpUtilHelp;

public class MyFensListActivity extends SwipeRefreshActivity<FensListEntity.FensEntity> {

    private FensListEntity fensListEntity;

    @Override
    public String setTitle() {
        return "粉丝";
    }

    @Override
    protected void loadData() {
        // loading stays true until one of the callbacks clears it, marking a page request as in
        // flight.
        loading = true;
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        SendParams entity = RemoteImpl.getInstance().myfensfList(String.valueOf(pageNo));
        try {
            httpHandler = httpUtils.send(entity, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtils.i(result);
                    fensListEntity = JSON.parseObject(result, FensListEntity.class);
                    // pageNo advances only after a "0000" response, so a failed or rejected page
                    // is requested again with the same number next time.
                    if ("0000".equals(fensListEntity.getCode())) {
                        setFensList();
                        pageNo++;
                    }
                    loading = false;
                    setRefreshing(false);
                    // The list is made visible whether or not the response code was "0000".
                    mRecyclerView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    loading = false;
                    setRefreshing(false);
                    showShortToast("您当前网络状态不佳，请稍后重试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setFensList() {
        // Runs before pageNo is incremented, so pageNo still names the page just received. For
        // example, the first response clears old rows, sets the footer from hasNextPage and
        // appends, and then pageNo becomes 2.
        if (pageNo == 1) {
            mAdapter.clear();
            if ("1".equals(fensListEntity.hasNextPage)) {
                mAdapter.setHasMoreDataAndFooter(true, true);
            } else {
                mAdapter.setHasMoreDataAndFooter(false, false);
            }
        } else if (!"1".equals(fensListEntity.hasNextPage)) {
            mAdapter.setHasMoreDataAndFooter(false, false);
        }
        mAdapter.appendToList(fensListEntity.list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still running when the screen is destroyed and drops the reference to
        // it.
        if (httpHandler != null) {
            httpHandler.cancel();
            httpHandler = null;
        }
    }

    @Override
    protected MyFensListAdapter getListAdapter() {
        // The adapter shows the empty-fans string when it has no rows.
        MyFensListAdapter adapter = new MyFensListAdapter(this);
        adapter.setHasShowEmpty(true, getString(R.string.string_empty_fens));
        return adapter;
    }

}
