/*
 * Shows a paged list of users linked to an object, built on PersonListActivity. onCreate reads
 * objectId, type, source and title from the intent. loadData sends these values together with
 * pageNo. On code "0000" it stores the parsed PersonListVo, calls setPersonList and advances
 * pageNo.
 */
package com.albevio.artmall.activity.cyq;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.activity.PersonListActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.baseentity.PersonListVo;
import com.albevio.artmall.util.HttpUtilHelp;

/**
 *  点赞人列表
 */
public class PriseListActivity extends PersonListActivity {
    private String objectId;
    private String type;
    private String source;
    private String title;

    @Override
    public String setTitle() {
        // The title returned here is empty. The real title comes from the "title" extra in
        // onCreate.
        return  "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        objectId = getIntent().getStringExtra("objectId");
        type = getIntent().getStringExtra("type");
        // An empty or missing "source" extra defaults to "1".
        source = TextUtils.isEmpty(getIntent().getStringExtra("source"))? "1" :getIntent().getStringExtra("source") ;
        title = getIntent().getStringExtra("title");
        setTitle(title);

    }

    @Override
    protected void loadData() {
        // loading is cleared when the request succeeds or fails.
        loading = true;
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();

        try {
            // pageNo goes up only after a "0000" response, so a failed or rejected request asks
            // for the same page again next time.
            SendParams params = RemoteImpl.getInstance().getRelevantUser(objectId,type,source,String.valueOf( pageNo));
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("Tag", ">>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    personListVo = JSON.parseObject(result, PersonListVo.class);
                    if ("0000".equals(personListVo.getCode())) {
                        setPersonList();
                        pageNo++;

                    }
                    // For any code other than "0000", loading and the spinner are still cleared,
                    // but no toast is shown and the page does not advance.
                    loading = false;

                    setRefreshing(false);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    loading = false;
                    setRefreshing(false);
                    showShortToast("您当前网络状态不佳，请稍后重试");
                }
            });
        } catch (Exception e) {
        }
    }
}
