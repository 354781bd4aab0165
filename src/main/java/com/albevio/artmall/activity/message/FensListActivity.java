/*
 * Loads a paged list of FensEntity rows on top of SwipeRefreshActivity, which supplies the page
 * counter, loading flag, refresh spinner, recycler view and adapter used here. loadData requests
 * page pageNo. On a "0000" reply it passes the page to setFensList and moves pageNo on.
 * getListAdapter supplies an adapter with an empty-list text.
 */
package com.albevio.artmall.activity.message;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.base.SwipeRefreshActivity;
import com.albevio.artmall.adapter.message.FensListAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.message.FensListEntity;
import com.albevio.artmall.util.HttpUtilHelp;

public class FensListActivity extends SwipeRefreshActivity<FensListEntity.FensEntity> {
    private FensListEntity fensListEntity;

    @Override
    public String setTitle() {
        return "粉丝";
    }

    @Override
    protected void loadData() {
        // Set before the request and cleared in both callbacks, so a request that is still running
        // can be detected.
        loading = true;
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        SendParams params ;
            params = RemoteImpl.getInstance().fensfList(String.valueOf(pageNo));
        try {
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {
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
                    // A code other than "0000" leaves the list and pageNo as they were, so the
                    // next load asks for the same page again.
                    if ("0000".equals(fensListEntity.getCode())) {
                        setFensList();
                        pageNo++;
                    }
                    loading = false;
                    setRefreshing(false);
                    // Only the success path makes the list visible; a failure only stops the
                    // spinner and shows a toast.
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(HttpException e, String s) {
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
            // Page 1, whether first load or refresh, clears old rows first; hasNextPage "1" turns
            // on the load-more footer, and a later page without it turns paging off.
            if (pageNo == 1) {
                mAdapter.clear();
                if ("1".equals(fensListEntity.hasNextPage)) {//是否有下一页
                    mAdapter.setHasMoreDataAndFooter(true, true);
                } else {
                    mAdapter.setHasMoreDataAndFooter(false, false);
                }
            } else if (!"1".equals(fensListEntity.hasNextPage)) {
                mAdapter.setHasMoreDataAndFooter(false, false);
            }
            // Appended after any clear, so page 1 shows only its own rows and later pages extend
            // the list.
            mAdapter.appendToList(fensListEntity.list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still running when the screen goes away.
        if (httpHandler != null) {
            httpHandler.cancel();
            httpHandler = null;
        }
    }

    @Override
    protected FensListAdapter getListAdapter() {
        // Builds a new adapter on each call, with the empty-list text from string_empty_fens
        // turned on.
        FensListAdapter mAdapter = new FensListAdapter(this);
        mAdapter.setHasShowEmpty(true, getString(R.string.string_empty_fens));
        return mAdapter;
    }
}
