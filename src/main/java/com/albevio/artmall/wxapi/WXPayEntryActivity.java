package com.albevio.artmall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.albevio.artmall.eventbus.PaySuccessEvent;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.LogUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * Where WeChat hands back the result of a pay request (RechargeActivity, PayforFoodActivity):
 * the result is posted as a PaySuccessEvent, which those screens wait for, and this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // Nothing to read: nothing to show either.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the intent WeChat just delivered to this already running
        // screen.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode 0 is a paid order; anything else (-2 cancelled, -1 error) is posted as not paid.
     */
    @Override
    public void onResp(BaseResp resp) {
        LogUtil.i("onPayFinish, errCode = " + resp.errCode);
        // Only a pay response posts an event; a response of any other type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean isPaySuccess = resp.errCode == 0;
            if (!isPaySuccess) {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
            // Posted on failure as well, so a screen waiting for the result stops waiting either
            // way.
            EventBus.getDefault().post(new PaySuccessEvent(isPaySuccess));
        }
        // Closes for every response type, so this screen never stays on top.
        finish();
    }
}
