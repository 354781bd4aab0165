/*
 * Shows the user's asset summary: money, cat food, points and coupons. Each time the screen
 * resumes, it fetches the summary with HTTP caching turned off and fills the four text views from
 * a code-200 reply. The click handler opens detail screens only while propertyVo holds a
 * successful response.
 */
package com.albevio.artmall.activity.mine.property;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.property.MinePropertyVo;
import com.albevio.artmall.util.LogUtil;

public class MyPropertyActivity extends BaseActivity {

    @Bind(R.id.tv1)
    protected TextView tvMoney;
    @Bind(R.id.tv_cat_food)
    protected TextView tvCatFood;
    @Bind(R.id.tv_integral)
    protected TextView tvIntegral;
    @Bind(R.id.tv_coupon)
    protected TextView tvCoupon;

    /**
     * Null at start and after any non-200 reply, and click ignores taps while it is null.
     */
    private MinePropertyVo propertyVo;

    @Override
    public int getContentViewId() {
        return R.layout.activity_mine_property;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public String setTitle() {
        return "我的资产" ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, not just once at creation.
        loaData();
    }

    private void loaData() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            SendParams params = RemoteImpl.getInstance().getTranIndex();
            // An expiry of 0 keeps xUtils from serving this request from its response cache.
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i("，，，，，>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtil.i("result="+result);
                    if (!TextUtils.isEmpty(result)) {
                        propertyVo = JSON.parseObject(result, MinePropertyVo.class);
                        if ("200".equals(propertyVo.getCode())) {
                            setView(propertyVo);
                        } else {
                            // Shows the server's message, then clears propertyVo so the entry rows
                            // stay inactive.
                            showShortToast(propertyVo.message);
                            propertyVo=null;
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showShortToast(getString(R.string.on_failure));
                    error.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setView(MinePropertyVo temp) {
        // Money arrives as a string and is parsed to a double, then "%,.2f" adds grouping and two
        // decimals, e.g. "1234.5" shows as "1,234.50" with the default locale's separators.
        tvMoney.setText(String.format("%,.2f",Double.valueOf(temp.money)));
        tvCatFood.setText(temp.catFoodMoneyZero);
        tvIntegral.setText(temp.integration);
        tvCoupon.setText(temp.favourable);
    }

    /**
     * Handles taps on the four rows once a summary has loaded; row l3 only shows a please-wait
     * toast instead of opening a screen.
     */
    public void click(View view) {
        if (propertyVo!=null) {
            switch (view.getId()) {
                case R.id.l1:
                    toActivity(AccountBalanceActivity.class, null);
                    break;
                case R.id.l2:
                    toActivity(CatFoodActivity.class, null);
                    break;
                case R.id.l3:
                    showShortToast(getString(R.string.wait_please));
                    break;
                case R.id.l4:
                    toActivity(PointListActivity.class, null);
                    break;
            }
        }
    }
}
