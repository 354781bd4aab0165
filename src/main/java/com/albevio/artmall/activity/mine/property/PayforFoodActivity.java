/*
 * Lets the user pay an amount passed in the launching intent by one of three methods chosen in a
 * radio group: account balance with a payment password, WeChat, or Alipay. Checking a radio button
 * stores the method in payWay and makes the pay button clickable, and onClick then dispatches on
 * payWay. The balance path runs from the password dialog to password() and then to balancePay's
 * request. The Alipay path gets an order string from the server, runs PayTask on a background
 * thread and posts the result to mHandler. The WeChat path sends server-signed fields to the
 * WeChat app and learns of success only through a PaySuccessEvent on EventBus. Every success path
 * sets CatFoodActivity.isRefresh, opens CatFoodActivity and finishes.
 */
package com.albevio.artmall.activity.mine.property;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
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
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.mine.SettingNewPwdActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.property.AliPayEntity;
import com.albevio.artmall.entities.mine.property.PayResult;
import com.albevio.artmall.entities.mine.property.WXPayEntity;
import com.albevio.artmall.eventbus.PaySuccessEvent;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.TDevice;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.view.PasswordDialog;

import de.greenrobot.event.EventBus;

/**
 * 买入猫粮Activity
 */
public class PayforFoodActivity extends BaseActivity implements View.OnClickListener, PasswordDialog.InputPwListener {


    /**
     * SDK_PAY_FLAG is a Message.what code, while the other three are payWay codes, so SDK_PAY_FLAG
     * and BALANCEPAY can both be 1 without clashing.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int BALANCEPAY = 1;
    private static final int WEIXINPAY = 2;
    private static final int ALIPAY = 3;
    @Bind(R.id.tv_pay_money)
    TextView tvPayMoney;
    @Bind(R.id.rb_balance_pay)
    RadioButton rbBalancePay;
    @Bind(R.id.rb_weixin_pay)
    RadioButton rbWeixinPay;
    @Bind(R.id.rb_ali_pay)
    RadioButton rbAliPay;
    @Bind(R.id.rg_pay_way)
    RadioGroup rgPayWay;
    @Bind(R.id.btn_pay)
    TextView btnPay;
    /**
     * Stays 0 unless the intent carries the extra, because 0 is the default passed to
     * getDoubleExtra.
     */
    private double payMoney = 0;
    /**
     * Is 0 until a radio button is checked; 0 matches no case in onClick, so a click before any
     * choice does nothing.
     */
    private int payWay;
    /**
     * Created lazily by the first payment attempt and shared by all three pay methods; dismiss()
     * closes it.
     */
    private LoadingProgressDialog loadingProgressDialog;

    /**
     * Is created along with the activity on the main thread, so messages posted from the Alipay
     * background thread are handled here on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay. Only the status code
                    // decides the outcome.
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Matches the other success paths: it opens the list screen, sets the
                        // static refresh flag and closes this screen.
                        toActivity(CatFoodActivity.class, null);
                        CatFoodActivity.isRefresh = true;
                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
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
     * Is created and registered in initData before any WeChat request can be sent.
     */
    private IWXAPI mIWXAPI;
    /**
     * Is built once, on the first balance payment, and reused afterwards.
     */
    private PasswordDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_payfor_food;
    }

    @Override
    public String setTitle() {
        return "买入猫粮";
    }

    @Override
    public void initView() {
        // Starts unclickable so that no payment can begin before a method is chosen; the check
        // listener enables it.
        btnPay.setOnClickListener(this);
        btnPay.setClickable(false);
        rgPayWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_balance_pay:
                        payWay = BALANCEPAY;
                        break;
                    case R.id.rb_weixin_pay:
                        payWay = WEIXINPAY;
                        break;
                    case R.id.rb_ali_pay:
                        payWay = ALIPAY;
                        break;
                }
                // Runs for any checked id, so the button is enabled even if the id matched no case
                // and payWay kept its old value.
                btnPay.setBackgroundResource(R.drawable.btn_login_selector);
                btnPay.setClickable(true);
            }
        });
    }

    @Override
    public void initData() {
        // The "%," format groups thousands by the default locale, so 1234.5 shows as "1,234.50" in
        // an English locale.
        payMoney = getIntent().getDoubleExtra("MEONY", 0);
        tvPayMoney.setText(String.format("%,.2f", payMoney));
        mIWXAPI = WXAPIFactory.createWXAPI(PayforFoodActivity.this, "YOUR_WX_APP_ID");

        // The API object is created and the app id registered before sendReq can be used in WXPay.
        mIWXAPI.registerApp("YOUR_WX_APP_ID");
        // Registers this activity so that onEventMainThread receives PaySuccessEvent; onDestroy
        // undoes this.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the loading dialog and posts the amount and password. On code "200" it flags a
     * refresh, shows a toast, finishes and opens CatFoodActivity; any other code shows the
     * server's message. An empty body or a network failure only closes the loading dialog.
     * Exceptions while building or sending the request are printed and leave the dialog open.
     */
    private void balancePay(String passWord) {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            if (loadingProgressDialog == null) {
                loadingProgressDialog = new LoadingProgressDialog(this);
            }
            loadingProgressDialog.setMessage("正在支付...");
            loadingProgressDialog.show();
            // The (int) cast drops the fraction, so 12.75 is sent as "12".
            SendParams param = RemoteImpl.getInstance().catInMoney(String.valueOf((int) payMoney), passWord);
            httpUtils.send(param, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismiss();
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        RootVo management = JSON.parseObject(result, RootVo.class);
                        if ("200".equals(management.getCode())) {
                            CatFoodActivity.isRefresh = true;
                            showShortToast("购买成功");
                            finish();
                            toActivity(CatFoodActivity.class, null);
                        } else {
                            showShortToast(management.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An isPay value of "0" shows a prompt that leads to SettingNewPwdActivity instead of asking
     * for a password. Otherwise it shows the password dialog. The amount label is set only when
     * the dialog is first built, which is enough because payMoney does not change during the
     * activity.
     */
    private void showPwdDialog(String strLeaseTerm) {
        String isPay = App.getInstance().getIsPay();
        if ("0".equals(isPay)) {
            new AlertDialog.Builder(this)
                    .setTitle("您还没有设置支付密码，请先去设置支付密码吧")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            toActivity(SettingNewPwdActivity.class, null);
                        }
                    }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {

                            }
                        }
                    }).show();
        } else {
            if (dialog == null) {
                dialog = new PasswordDialog(this);
                dialog.setMoney(strLeaseTerm, "支付");
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Uses the outer field because the parameter named dialog shadows it. The
                        // entry is cleared on every dismissal, so a reopened dialog starts empty.
                        PayforFoodActivity.this.dialog.clearPwd();
                    }
                });
                // The dialog reports the entered password through password().
                dialog.setPwListener(this);
            }
            try {
                // Any exception from showing the keyboard or the dialog is ignored, so the user
                // simply sees no dialog.
                TDevice.showSoftKeyboard(dialog);
                dialog.show();
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void onClick(View v) {
        // Each branch gets the amount formatted to two decimals, so 50 becomes "50.00".
        switch (payWay) {
            case BALANCEPAY:
                showPwdDialog(String.format("%.2f", payMoney));
                break;
            case WEIXINPAY:
                WXPay(String.format("%.2f", payMoney));
                break;
            case ALIPAY:
                AliPay(String.format("%.2f", payMoney));
                break;
        }
    }

    @Override
    public void password(String psw) {
        // Dismissing first also triggers clearPwd through the dismiss listener. psw is already
        // held as a separate string, so the request still gets it.
        dialog.dismiss();
        balancePay(psw);
    }

    /**
     * Requests an Alipay order string for the formatted amount. On code "200" it starts the SDK
     * payment; otherwise it shows the server's message.
     */
    private void AliPay(String payMoney) {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            if (loadingProgressDialog == null) {
                loadingProgressDialog = new LoadingProgressDialog(this);
                loadingProgressDialog.setMessage("正在支付...");
            }
            loadingProgressDialog.show();
            SendParams param = RemoteImpl.getInstance().readyAlipay(payMoney, "2");
            httpUtils.send(param, new RequestCallBack<String>() {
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
                        final AliPayEntity aliPayEntity = JSON.parseObject(result, AliPayEntity.class);
                        if ("200".equals(aliPayEntity.getCode())) {
                            LogUtils.i("aliPayEntity.result" + aliPayEntity.result);
                            // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                            // thread and hands its result to mHandler instead of touching the UI.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PayforFoodActivity.this);
                                    String result = alipay.pay(aliPayEntity.result, true);
                                    LogUtils.i(result);
                                    Message msg = new Message();
                                    // This what value selects the only case mHandler handles.
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 在后台线程中调用支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {

                            showShortToast(aliPayEntity.getMessage());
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
     * Asks the server for WeChat prepay fields and copies them into a PayReq for sendReq. No
     * payment result is handled here; the screen acts only when onEventMainThread receives a
     * PaySuccessEvent.
     */
    private void WXPay(String payMoney) {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            if (loadingProgressDialog == null) {
                loadingProgressDialog = new LoadingProgressDialog(this);
                loadingProgressDialog.setMessage("正在支付...");
            }
            loadingProgressDialog.show();
            SendParams param = RemoteImpl.getInstance().wxPay(payMoney, "2");
            httpUtils.send(param, new RequestCallBack<String>() {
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
                            PayReq req = new PayReq();
                            req.appId = wxPayEntity.appid;
                            req.partnerId = wxPayEntity.partnerid;
                            req.prepayId = wxPayEntity.prepayid;
                            req.nonceStr = wxPayEntity.noncestr;
                            req.packageValue = wxPayEntity.packageValue;
                            req.timeStamp = wxPayEntity.timestamp;
                            req.sign = wxPayEntity.sign;
                            // Fixed extra data that is sent along with the request.
                            req.extData = "app data";
                            mIWXAPI.sendReq(req);
                        } else {

                            showShortToast(wxPayEntity.getMessage());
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
     * The null check covers clicks that never created the dialog. Exceptions from dismiss are
     * printed instead of thrown.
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

    /**
     * EventBus delivers this on the main thread. An event with isPaySuccess false is ignored, and
     * the user stays on this screen.
     */
    public void onEventMainThread(PaySuccessEvent event) {
        if (event.isPaySuccess) {
            CatFoodActivity.isRefresh = true;
            toActivity(CatFoodActivity.class, null);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an instance that never
        // registered, and unregistering stops the bus from holding a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
