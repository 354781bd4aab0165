/*
 * Sells cat food. The maximum comes from the "CATFOOD" intent extra and is shown formatted.
 * onClick checks the typed quantity: not empty, numeric, not zero, and not above that maximum.
 * sellCatFood then sends the quantity to the server behind a loading dialog. On code "200" it
 * flags CatFoodActivity to refresh and finishes; otherwise it shows the server's message.
 */
package com.albevio.artmall.activity.mine.property;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.view.PasswordDialog;

import java.text.DecimalFormat;

/**
 * desc:卖出猫粮
 */
public class SellCatFoodActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.et_getout_money)
    EditText etGetoutMoney;
    @Bind(R.id.tv_cat_food)
    TextView tvCatFood;
    @Bind(R.id.btn_sure_sell)
    TextView btnSureSell;
    /**
     * The upper limit for a sale. It defaults to 0 when the intent carries no "CATFOOD" extra,
     * which makes any positive quantity fail the limit check.
     */
    private double catFood=0;

    private PasswordDialog dialog;
    @Override
    public int getContentViewId() {
        return R.layout.activity_sell_cat_food;
    }

    @Override
    public String setTitle() {
        return "卖出猫粮";
    }

    @Override
    public void initView() {
        btnSureSell.setOnClickListener(this);
    }

    @Override
    public void initData() {
        catFood=getIntent().getDoubleExtra("CATFOOD",0);
        DecimalFormat myformat=new DecimalFormat();
        // The "##,###" pattern groups thousands and shows no fraction digits. For example, 12345.6
        // is displayed as "12,346", while the limit check still uses 12345.6.
        myformat.applyPattern("##,###");
        tvCatFood.setText(Html.fromHtml(String.format("<font color='#666666'>可卖出猫粮：</font><font color='#d93a3a'>%s</font>", myformat.format(catFood))));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sure_sell:
                String sellNum = etGetoutMoney.getText().toString().trim();
                if(TextUtils.isEmpty(sellNum)){
                    showShortToast("请输入卖出的猫粮份数");
                    return;
                }
                // Double.valueOf throws NumberFormatException on text such as ".", which is
                // caught here and reported to the user.
                double douNum;
                try {
                    douNum = Double.valueOf(sellNum);
                } catch (NumberFormatException e) {
                    showShortToast("请输入卖出的猫粮份数");
                    return;
                }
                // Only exactly zero is rejected here. A value such as 0.5 passes on to the limit
                // check.
                if(0==douNum){
                    showShortToast("卖出的份数必须大于0");
                    return;
                }
                // The comparison uses the unrounded double, not the rounded text shown in
                // tvCatFood.
                if(douNum>catFood){
                    showShortToast("您卖出的猫粮数量超出可卖出数量");
                    return;
                }
                sellCatFood(douNum);
                break;
        }
    }



    private void sellCatFood(double catFoodNum) {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            // Each call creates its own dialog. It is final so both callbacks can close it.
            final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.show();
            // String.valueOf on a double always gives decimal form, so an input of "3" is sent as
            // "3.0".
            SendParams params = RemoteImpl.getInstance().catOutMoney(String.valueOf(catFoodNum));
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        loadingProgressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The body is parsed without an empty check. Code "200" counts as success; any
                    // other code shows entity.getMessage() and keeps the screen open.
                    RootVo entity = JSON.parseObject(result, RootVo.class);
                    if ("200".equals(entity.getCode())) {
                        showShortToast("猫粮卖出成功");
                        CatFoodActivity.isRefresh=true;
                        finish();
                    } else {
                        showShortToast(entity.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A network failure only closes the dialog. Nothing is shown to the user and
                    // the screen stays open.
                    try {
                        loadingProgressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
