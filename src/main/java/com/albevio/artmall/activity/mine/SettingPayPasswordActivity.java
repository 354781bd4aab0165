/*
 * Payment-password menu that shows either the "new password" entry or the "update" and "find"
 * entries, depending on whether App reports a payment password. Each entry opens its screen and
 * closes this menu.
 */
package com.albevio.artmall.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;

/**
 * 支付密码设置页面
 */

public class SettingPayPasswordActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout btnNewPwd,btnUpdatePwd,btnFindPwd;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_pay_pwd;
    }

    @Override
    public String setTitle() {
        return "支付密码设置";
    }

    @Override
    public void initView() {

       btnNewPwd = (RelativeLayout)findViewById(R.id.btn_new_pwd);
       btnUpdatePwd = (RelativeLayout)findViewById(R.id.btn_update_pwd);
       btnFindPwd = (RelativeLayout)findViewById(R.id.btn_find_pwd);
       btnNewPwd.setOnClickListener(this);
       btnUpdatePwd.setOnClickListener(this);
       btnFindPwd.setOnClickListener(this);
    }

    @Override
    public void initData() {
           // Only the exact string "1" shows update and find; any other value, null included,
           // shows only the new-password entry.
           if ("1".equals(App.getInstance().getIsPay())){
               btnNewPwd.setVisibility(View.GONE);
               btnUpdatePwd.setVisibility(View.VISIBLE);
               btnFindPwd.setVisibility(View.VISIBLE);
           }else{
               btnNewPwd.setVisibility(View.VISIBLE);
               btnUpdatePwd.setVisibility(View.GONE);
               btnFindPwd.setVisibility(View.GONE);
           }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_new_pwd:
                toActivity(SettingNewPwdActivity.class,null);
                break;
            case R.id.btn_update_pwd:
                toActivity(UpdatePayPwdActivity.class,null);
                break;
            case R.id.btn_find_pwd:
                toActivity(FindPayPwdActivity.class,null);
                break;
        }
        // finish runs after the switch, so any tap closes the menu and leaves it out of the back
        // stack.
        finish();
    }
}
