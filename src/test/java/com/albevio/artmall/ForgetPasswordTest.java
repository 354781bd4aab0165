package com.albevio.artmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.albevio.artmall.activity.ForgetPWGetCodeActivity;
import com.albevio.artmall.activity.ForgetPWResetPwActivity;
import com.albevio.artmall.activity.LoginActivity;
import com.albevio.artmall.util.Sha256Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Recovering a forgotten password from the login screen: the SMS code, its check (a refusal shows
 * the server's message), then the new password, with the screens' client checks on the way.
 */
public class ForgetPasswordTest extends AppTestBase {

    /**
     * Paths are matched as the request URL's tail. Both the SMS-code steps and the check of that
     * code live under this prefix.
     */
    private static final String CODE = "apimuseum.shop.example/api/init/code/";
    private static final String UPDATE = "apimuseum.shop.example/api/init/passwd/updatePasswd";

    @Test
    public void recoverAForgottenPassword() throws Exception {
        // The code check is first answered with the "0601" refusal, so the refused path runs
        // before the accepting answer is put in its place.
        answer(CODE + "findPasswdCode", "{\"code\":\"0000\"}");
        answer(CODE + "isCode", "{\"code\":\"0601\",\"msg\":\"验证码已过期\"}");
        answer(UPDATE, "{\"code\":\"0000\"}");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        Intent toCode = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPWGetCodeActivity.class.getName(), toCode.getComponent().getClassName());
        final ForgetPWGetCodeActivity getCode = Robolectric.buildActivity(ForgetPWGetCodeActivity.class, toCode).setup().get();
        EditText phone = (EditText) getCode.findViewById(R.id.et_phone);
        EditText code = (EditText) getCode.findViewById(R.id.et_authcode);
        final TextView btnGetCode = (TextView) getCode.findViewById(R.id.btn_getCode);

        // The client refuses an empty phone and then a malformed one with a toast each, before any
        // request is sent.
        btnGetCode.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("12345");
        btnGetCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        btnGetCode.performClick();
        // The countdown text shows up only once the code has been asked for, and the phone assert
        // below depends on this wait.
        waitUntil(() -> btnGetCode.getText().toString().endsWith("秒后重新获取"));
        assertEquals("13800000000", requests(CODE + "findPasswdCode").get(0).param("phone"));

        getCode.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("1234");
        getCode.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> "验证码已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the screen open so the same code can be sent again.
        assertFalse(getCode.isFinishing());

        // A later answer for the same path replaces the earlier one, and the next tap sees it.
        answer(CODE + "isCode", "{\"code\":\"0000\"}");
        getCode.findViewById(R.id.btn_next).performClick();
        waitUntil(getCode::isFinishing);
        // Index 1 is used because request 0 was the refused check. The retry sends the same typed
        // code.
        assertEquals("1234", requests(CODE + "isCode").get(1).param("code"));
        Intent toReset = shadowOf(getCode).getNextStartedActivity();
        assertEquals(ForgetPWResetPwActivity.class.getName(), toReset.getComponent().getClassName());

        ForgetPWResetPwActivity reset = Robolectric.buildActivity(ForgetPWResetPwActivity.class, toReset).setup().get();
        EditText password = (EditText) reset.findViewById(R.id.et_password);
        EditText again = (EditText) reset.findViewById(R.id.et_reset_password);
        // The checks run in order: empty, then length ("12345" is 5, below 6), then mismatch. None
        // of them reaches the server.
        reset.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("12345");
        reset.findViewById(R.id.btn_next).performClick();
        assertEquals("密码为 6-20 位数字、字母组成", ShadowToast.getTextOfLatestToast());
        password.setText("abc123");
        again.setText("abc124");
        reset.findViewById(R.id.btn_next).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(requests(UPDATE).isEmpty());

        again.setText("abc123");
        reset.findViewById(R.id.btn_next).performClick();
        waitUntil(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The password goes out as Sha256Util's hash, not as typed. The phone from the first
        // screen is carried through both intents to the reset request.
        assertEquals(Sha256Util.getEncryptPwd("abc123"), requests(UPDATE).get(0).param("pwd"));
        assertEquals("13800000000", requests(UPDATE).get(0).param("phone"));
    }
}
