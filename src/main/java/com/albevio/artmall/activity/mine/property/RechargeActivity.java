/*
 * Recharge screen: the user enters an amount, picks WeChat or Alipay, and pays. Two listeners keep
 * the pay button disabled until the amount is non-empty, is not "0", and a pay method is checked.
 * onClick stores the amount in the static payMoney, disables the button and calls WXPay or AliPay.
 * Each of these shows the shared loading dialog and asks the server for an order. On code "200",
 * Alipay runs PayTask on a worker thread and posts the result to mHandler. WeChat hands a PayReq
 * to IWXAPI and learns of success only through a PaySuccessEvent. On success,
 * AccountBalanceActivity.isRefresh is set and the screen finishes.
 */
package com.albevio.artmall.activity.mine.property;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.property.AliPayEntity;
import com.albevio.artmall.entities.mine.property.PayResult;
import com.albevio.artmall.entities.mine.property.WXPayEntity;
import com.albevio.artmall.eventbus.PaySuccessEvent;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * desc:充值页面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Last amount submitted from onClick. RechargeSuccessActivity reads it to show the recharged
     * sum.
     */
    public static String payMoney;
    @Bind(R.id.et_getout_money)
    EditText etGetoutMoney;
    @Bind(R.id.rg_pay_way)
    RadioGroup rgPayWay;
    @Bind(R.id.btn_pay)
    TextView btnPay;
    private IWXAPI mIWXAPI;
    /**
     * Message.what value that the Alipay worker thread posts and that mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝支付
    private static final int ALIPAY = 3;//支付宝支付
    private static final int WEIXINPAY = 2;//微信支付
    /**
     * Created lazily by whichever payment flow runs first, then reused by both. It is closed only
     * through dismiss().
     */
    private  LoadingProgressDialog loadingProgressDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    public String setTitle() {
        return "账户充值";
    }

    @Override
    public void initView() {
        // The button starts unclickable. Only the two listeners below make it clickable.
        btnPay.setOnClickListener(this);
        btnPay.setClickable(false);
        rgPayWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The amount is checked again here so the button turns on whichever the user does
                // last: type the amount or pick the method.
                String money = etGetoutMoney.getText().toString().trim();
                if (!TextUtils.isEmpty(money) && !"0".equals(money.toString().trim())) {
                    btnPay.setBackgroundResource(R.drawable.btn_login_selector);
                    btnPay.setClickable(true);
                }
            }
        });
        etGetoutMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text is compared, so only the exact text "0" is excluded. The button
                // is enabled only if one of the two pay methods is already checked.
                if (!TextUtils.isEmpty(s.toString().trim()) && !"0".equals(s.toString().trim())) {
                   if(rgPayWay.getCheckedRadioButtonId()==R.id.rb_weixin_pay||rgPayWay.getCheckedRadioButtonId()==R.id.rb_ali_pay){
                       btnPay.setBackgroundResource(R.drawable.btn_login_selector);
                       btnPay.setClickable(true);
                   }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // The WeChat API handle must be created and registered here, because WXPay later calls
        // sendReq on it.
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        mIWXAPI.registerApp("YOUR_WEIXIN_APP_ID");
        // greenrobot EventBus throws if the same subscriber registers twice, hence the
        // isRegistered guard.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        // payMoney is stored before the empty check, so it holds even an empty amount.
        payMoney = etGetoutMoney.getText().toString().trim();
        if (TextUtils.isEmpty(payMoney)) {
            showShortToast("请输入充值的金额");
        } else {
            // The button is disabled while a request is in flight so a second tap cannot start
            // another order. Both callbacks of each flow turn it back on.
            btnPay.setClickable(false);
            switch (rgPayWay.getCheckedRadioButtonId()) {
                case R.id.rb_weixin_pay:
                    WXPay(payMoney);
                    break;
                case R.id.rb_ali_pay:
                    AliPay(payMoney);
                    break;
            }
        }
    }

    /**
     * 调用支付宝支付
     */
    private void AliPay(String money) {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            // The dialog is shared with WXPay and created only once, on the first payment attempt.
            if(loadingProgressDialog==null){
                loadingProgressDialog=new LoadingProgressDialog(this);
                loadingProgressDialog.setMessage("正在支付...");
            }
            loadingProgressDialog.show();
            SendParams params = RemoteImpl.getInstance().readyAlipay(money,"1");
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The button and dialog are reset before the body is parsed. An empty body or
                    // a non-"200" code therefore just returns the screen to idle, with no message.
                    btnPay.setClickable(true);
                    dismiss();
                    String result = responseInfo.result;
                    LogUtils.i("result=" + result);
                    if (!TextUtils.isEmpty(result)) {
                        // The body is parsed with fastjson. aliPayEntity.result is passed
                        // unchanged to PayTask as the order string.
                        final AliPayEntity aliPayEntity = JSON.parseObject(result, AliPayEntity.class);
                        if ("200".equals(aliPayEntity.getCode())) {
                            LogUtils.i("aliPayEntity.result" + aliPayEntity.result);
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(RechargeActivity.this);
                                    // PayTask.pay blocks until the Alipay flow ends, so it runs
                                    // off the main thread. The outcome goes back through mHandler
                                    // because this thread cannot touch the UI.
                                    String result = alipay.pay(aliPayEntity.result, true);
                                    LogUtils.i(result);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A network failure only re-enables the button and closes the dialog. The user
                    // sees no message.
                    btnPay.setClickable(true);
                    dismiss();
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only logged.
            e.printStackTrace();
        }
    }

    /**
     * 调用微信支付
     */
    private void WXPay(String money) {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            if(loadingProgressDialog==null){
                loadingProgressDialog=new LoadingProgressDialog(this);
                loadingProgressDialog.setMessage("正在支付...");
            }
            loadingProgressDialog.show();
            // The same flow as AliPay, but the server answer is turned into a WeChat PayReq
            // instead of a PayTask string.
            SendParams params = RemoteImpl.getInstance().wxPay(money,"1");
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    btnPay.setClickable(true);
                    dismiss();
                    String result = responseInfo.result;
                    LogUtils.i("result=" + result);
                    if (!TextUtils.isEmpty(result)) {
                        WXPayEntity wxPayEntity = JSON.parseObject(result, WXPayEntity.class);
                        if ("200".equals(wxPayEntity.getCode())) {
                            /**
                             * 发起微信支付请求
                             */
                            PayReq req = new PayReq();
                            // Every PayReq field, the signature included, is copied as-is from the
                            // server response.
                            req.appId = wxPayEntity.appid;
                            req.partnerId = wxPayEntity.partnerid;
                            req.prepayId = wxPayEntity.prepayid;
                            req.nonceStr = wxPayEntity.noncestr;
                            req.packageValue = wxPayEntity.packageValue;
                            req.timeStamp = wxPayEntity.timestamp;
                            req.sign = wxPayEntity.sign;
                            req.extData = "app data"; // optional
                            // sendReq only hands the request to WeChat. This screen finishes only
                            // when onEventMainThread receives a successful PaySuccessEvent.
                            mIWXAPI.sendReq(req);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    btnPay.setClickable(true);
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 关闭对话框
     * */
    private void dismiss(){
        // Exceptions from dismissing are caught and logged, so a late network callback cannot
        // crash while closing the dialog.
        if(loadingProgressDialog!=null){
            try {
                loadingProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The Handler is created during field initialisation on the main thread, so handleMessage runs
     * on the main looper and can update the UI. Only SDK_PAY_FLAG is acted on.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult is built from the raw string returned by PayTask.pay, and only its
                    // resultStatus decides the outcome.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On "9000", the success screen is opened, the balance screen is flagged
                        // to reload, and this screen closes. On "8000", a pending toast is shown
                        // and the screen stays. Any other status, including null, gives the
                        // failure toast.
                        toActivity(RechargeSuccessActivity.class,null);
                        AccountBalanceActivity.isRefresh=true;
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showShortToast("支付结果确认中...");
                        } else {
                            // 其他值判断为支付失败
                            showShortToast("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * EventBus 2 calls methods named onEventMainThread on the main thread. An event with
     * isPaySuccess false is ignored.
     */
    public void onEventMainThread(PaySuccessEvent paySuccessEvent){
        if(paySuccessEvent.isPaySuccess){
            AccountBalanceActivity.isRefresh=true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the guarded register in initData, so the destroyed activity receives no more
        // PaySuccessEvents.
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
