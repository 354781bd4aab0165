package com.albevio.artmall.activity.mine.property;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;

/**
 * desc:买入猫粮. The user types how many portions to buy (whole portions, one yuan each: the
 * balance payment sends the amount as the portion count) and goes on to PayforFoodActivity with
 * the amount to pay in the extra "MEONY". Paying, and every check of it, happens there.
 */
public class BuyCatFoodActivity extends BaseActivity implements View.OnClickListener {

    EditText etBuyNum;
    TextView tvBuyMoney;
    TextView btnSureBuy;

    @Override
    public int getContentViewId() {
        return R.layout.activity_buy_cat_food;
    }

    @Override
    public String setTitle() {
        return "买入猫粮";
    }

    @Override
    public void initView() {
        etBuyNum = (EditText) findViewById(R.id.et_buy_num);
        tvBuyMoney = (TextView) findViewById(R.id.tv_buy_money);
        btnSureBuy = (TextView) findViewById(R.id.btn_sure_buy);
        btnSureBuy.setOnClickListener(this);
        etBuyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showMoney(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
        // Shows 需支付：0.00元 before anything is typed.
        showMoney("");
    }

    /**
     * "需支付：12.00元" for 12 portions; 0.00 while the field is empty.
     */
    private void showMoney(String num) {
        double money = 0;
        if (!TextUtils.isEmpty(num)) {
            try {
                // parseInt accepts a sign, so "-3" shows 需支付：-3.00元. The click handler rejects it.
                // A value too large for int shows 0.00.
                money = Integer.parseInt(num);
            } catch (NumberFormatException e) {
                money = 0;
            }
        }
        tvBuyMoney.setText(String.format("需支付：%,.2f元", money));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_buy:
                String buyNum = etBuyNum.getText().toString().trim();
                if (TextUtils.isEmpty(buyNum)) {
                    showShortToast("请输入买入的猫粮份数");
                    return;
                }
                int num;
                try {
                    // Text that is not a whole int lands here, e.g. "1.5" or a number beyond
                    // 2147483647.
                    num = Integer.parseInt(buyNum);
                } catch (NumberFormatException e) {
                    showShortToast("请输入正确的猫粮份数");
                    return;
                }
                if (num <= 0) {
                    showShortToast("买入的份数必须大于0");
                    return;
                }
                Bundle bundle = new Bundle();
                // The key is spelled "MEONY" as PayforFoodActivity reads it.
                bundle.putDouble("MEONY", num);
                toActivity(PayforFoodActivity.class, bundle);
                // Closed after handing off, so Back from PayforFoodActivity does not return to
                // this form.
                finish();
                break;
        }
    }
}
