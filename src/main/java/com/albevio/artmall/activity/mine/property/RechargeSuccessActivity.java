/*
 * Success screen shown after an Alipay recharge. It prints the amount from
 * RechargeActivity.payMoney and offers two ways out: recharge again or view the balance. Each way
 * out finishes this screen.
 */
package com.albevio.artmall.activity.mine.property;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;

public class RechargeSuccessActivity extends BaseActivity {
    @Bind(R.id.tv_recharge_money)
    TextView tvRechargeMoney;
    @Bind(R.id.btn_recharge_again)
    TextView btnRechargeAgain;
    @Bind(R.id.btn_look_balance)
    TextView btnLookBalance;

    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    public String setTitle() {
        return "账户充值";
    }

    @Override
    public void initData() {
        // The amount is the static value set by RechargeActivity.onClick, so it shows whatever was
        // last submitted there.
        tvRechargeMoney.setText(String.format("账户余额成功充值%s元",RechargeActivity.payMoney));

    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.btn_recharge_again, R.id.btn_look_balance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge_again:
                // Each button starts its target screen and then finishes this one, so back does
                // not return to the success message.
                toActivity(RechargeActivity.class,null);
                finish();
                break;
            case R.id.btn_look_balance:
                toActivity(AccountBalanceActivity.class,null);
                finish();
                break;
        }
    }
}
