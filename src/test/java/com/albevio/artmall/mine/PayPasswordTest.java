/*
 * Follows one user from a balance payment into setting a pay password, checking each screen's
 * local refusals, the requests it sends and the intent it hands to the next screen. With PAY_CODE
 * stored as 0 for the user, the balance payment prompts instead of paying, and the phone stored
 * under Constants.USERPHONE is the one the code request carries. Each screen is built from the
 * intent the one before started, so the three stages must run in this order.
 */
package com.albevio.artmall.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.mine.InputNewPayPwdActivity;
import com.albevio.artmall.activity.mine.SettingNewPwdActivity;
import com.albevio.artmall.activity.mine.property.PayforFoodActivity;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.Sha256Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A user without a pay password who pays with the balance is sent to set one: an SMS code to the
 * phone on file, its check, then the new password twice.
 */
public class PayPasswordTest extends AppTestBase {

    /**
     * Prefix of the code-sending and code-checking paths; SAVE below is the full path of the
     * password save.
     */
    private static final String CODE = "apimuseum.shop.example/api/init/code/";
    private static final String SAVE = "apimuseum.shop.example/api/init/passwd/savePayPwd";

    @Test
    public void balancePayWithoutAPayPasswordLeadsToSettingOne() throws Exception {
        signIn("1001", "青瓷居士");
        // PAY_CODE is 0 here, while PropertyTest stores 1 to reach the password dialog instead of
        // this prompt.
        SharedPreferenceUtil.getInstance("1001").savaString("PAY_CODE", "0");
        SharedPreferenceUtil.getInstance("1001").savaString(Constants.USERPHONE, "13800000000");
        answer(CODE + "findPasswdCode", "{\"code\":\"0000\"}");
        // The first code check is refused, so the setting screen must show the msg and stay open.
        answer(CODE + "isCode", "{\"code\":\"0601\",\"msg\":\"验证码已过期\"}");
        answer(SAVE, "{\"code\":\"0000\"}");

        // as BuyCatFoodActivity starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayforFoodActivity.class).putExtra("MEONY", 5d);
        // The MEONY extra carries the amount, as it does when the buy screen starts this screen.
        PayforFoodActivity pay = Robolectric.buildActivity(PayforFoodActivity.class, intent).setup().get();
        pay.findViewById(R.id.rb_balance_pay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the prompt opens the setting screen, and no payment is requested.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toSet = shadowOf(pay).getNextStartedActivity();
        assertEquals(SettingNewPwdActivity.class.getName(), toSet.getComponent().getClassName());
        assertTrue(requests("catInMoney").isEmpty());

        SettingNewPwdActivity set = Robolectric.buildActivity(SettingNewPwdActivity.class, toSet).setup().get();
        set.findViewById(R.id.btn_getCode).performClick();
        waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is sent to the phone saved at setup; the user types no number.
        assertEquals("13800000000", requests(CODE + "findPasswdCode").get(0).param("phone"));
        set.findViewById(R.id.btn_next).performClick();
        // With no code typed, the next step is refused locally, before any check request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.et_authcode)).setText("4321");
        set.findViewById(R.id.btn_next).performClick();
        // Waiting for the request as well as the toast makes sure the toast comes from this check
        // attempt.
        waitUntil(() -> "验证码已过期".equals(ShadowToast.getTextOfLatestToast()) && !requests(CODE + "isCode").isEmpty());
        assertFalse(set.isFinishing());
        answer(CODE + "isCode", "{\"code\":\"0000\"}");
        set.findViewById(R.id.btn_next).performClick();
        waitUntil(set::isFinishing);
        // Index 1 is the accepted check, and it carries the code as typed.
        assertEquals("4321", requests(CODE + "isCode").get(1).param("code"));
        Intent toInput = shadowOf(set).getNextStartedActivity();
        assertEquals(InputNewPayPwdActivity.class.getName(), toInput.getComponent().getClassName());
        // The TITLE extra tells the input screen it is setting a password, not changing one.
        assertEquals("设置支付密码", toInput.getStringExtra("TITLE"));

        InputNewPayPwdActivity input = Robolectric.buildActivity(InputNewPayPwdActivity.class, toInput).setup().get();
        EditText first = (EditText) input.findViewById(R.id.et_new_pwd);
        EditText again = (EditText) input.findViewById(R.id.et_again_new_pwd);
        TextView sure = (TextView) input.findViewById(R.id.btn_sure);
        sure.performClick();
        // Both fields are empty, so the local check refuses before anything else.
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        first.setText("246810");
        again.setText("246811");
        sure.performClick();
        // 246810 and 246811 differ, so this is refused locally.
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // No save request has been made after either local refusal.
        assertTrue(requests(SAVE).isEmpty());
        again.setText("246810");
        sure.performClick();
        waitUntil(input::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // The password is sent as hashed by Sha256Util.getEncryptPwd, not as typed, along with the
        // user id.
        assertEquals(Sha256Util.getEncryptPwd("246810"), requests(SAVE).get(0).param("payPwd"));
        assertEquals("1001", requests(SAVE).get(0).param("userId"));
        // After the save, App reports the user as having a pay password ("1").
        assertEquals("1", App.getInstance().getIsPay());
    }
}
