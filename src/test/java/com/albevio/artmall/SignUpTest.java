/*
 * Registers a new user, starting from LoginActivity. The register link opens RegisterActivity,
 * which requests an SMS code for the phone, requires the two passwords to match and then sends the
 * code with a hashed password. The OrganizingDataActivity it starts checks the nickname and saves
 * it. The test ends on the hobby screen with id 1005 signed in, its nickname and cipher in that
 * user's preferences, and the login screen finished too.
 */
package com.albevio.artmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.ChoiceHobbyActivity;
import com.albevio.artmall.activity.LoginActivity;
import com.albevio.artmall.activity.OrganizingDataActivity;
import com.albevio.artmall.activity.RegisterActivity;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.Sha256Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing up from the login screen: phone, SMS code and password, then the nickname; the new user
 * ends signed in and goes on to choose hobbies.
 */
public class SignUpTest extends AppTestBase {

    private static final String M = "apimuseum.shop.example/api/";

    @Test
    public void signUpWithPhoneThenNickname() throws Exception {
        answer(M + "init/code/registerCode", "{\"code\":\"0000\"}");
        // The register reply carries the userId and cipher that later show up in memory and in the
        // user's preferences.
        answer(M + "init/register/register", "{\"code\":\"0000\",\"userId\":\"1005\",\"cipher\":\"c1005\"}");
        answer(M + "init/register/updateNickName", "{\"code\":\"0000\"}");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText("13900000005");
        final TextView getCode = (TextView) register.findViewById(R.id.btn_getCode);
        getCode.performClick();
        // The code request is sent in the background after the click, so the test waits until it
        // is logged.
        waitUntil(() -> !requests(M + "init/code/registerCode").isEmpty());
        assertEquals("13900000005", requests(M + "init/code/registerCode").get(0).param("phone"));

        ((EditText) register.findViewById(R.id.et_authcode)).setText("2468");
        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_surepassword)).setText("abc124");
        register.findViewById(R.id.btn_register).performClick();
        // abc123 against abc124 is refused locally with the constant's message. The register
        // endpoint is not reached, so get(0) below is the matching attempt.
        assertEquals(Constants.PASSWORD_NOTEQUALS, ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.et_surepassword)).setText("abc123");
        register.findViewById(R.id.btn_register).performClick();
        // The register screen finishes once registration succeeds.
        waitUntil(register::isFinishing);
        // As at login, the password goes out as Sha256Util's output, never as typed.
        assertEquals(Sha256Util.getEncryptPwd("abc123"), requests(M + "init/register/register").get(0).param("passwd"));
        assertEquals("2468", requests(M + "init/register/register").get(0).param("code"));

        // Registration hands off to the nickname screen.
        Intent toNick = shadowOf(register).getNextStartedActivity();
        assertEquals(OrganizingDataActivity.class.getName(), toNick.getComponent().getClassName());
        final OrganizingDataActivity organizing = Robolectric.buildActivity(OrganizingDataActivity.class, toNick).setup().get();
        EditText nick = (EditText) organizing.findViewById(R.id.et_nick);
        nick.setText("壶");
        organizing.findViewById(R.id.btn_organizingdata).performClick();
        // A one-character nickname fails the 4-20 rule the toast states.
        assertEquals("用户昵称支持汉字、字母、数字、-、_4-20位字符", ShadowToast.getTextOfLatestToast());
        // Five characters, within that range.
        nick.setText("新来的壶友");
        organizing.findViewById(R.id.btn_organizingdata).performClick();
        waitUntil(organizing::isFinishing);

        // The nickname update names the user by the id from the register reply.
        assertEquals("1005", requests(M + "init/register/updateNickName").get(0).param("userId"));
        assertEquals(ChoiceHobbyActivity.class.getName(),
                shadowOf(organizing).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1005", App.getInstance().getUserId_2());
        Context app = RuntimeEnvironment.getApplication();
        // The nickname is stored in the preferences file named after the new id, 1005.
        assertEquals("新来的壶友", app.getSharedPreferences("1005", Context.MODE_PRIVATE).getString(Constants.USERNAME, ""));
        // The cipher from the register reply, c1005, is kept in the same per-user file.
        assertEquals("c1005", app.getSharedPreferences("1005", Context.MODE_PRIVATE).getString("CIHPER", ""));
        // The login screen that started registration finishes as well.
        assertTrue(login.isFinishing());
    }
}
