/*
 * Drives the login flow under Robolectric in two tests. The first opens a museum page as a guest
 * and taps share, which starts LoginActivity. It follows that intent, submits a phone and
 * password, then checks what was sent, what was stored and that share no longer redirects. The
 * second walks the login screen's checks in order, empty phone then empty password, before any
 * request leaves, and then a refused login. Both tests prime the login reply with answer before
 * building any activity, so the first request already meets it.
 */
package com.albevio.artmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.LoginActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.Sha256Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A guest who taps a login-gated action is sent to the login screen, logs in there and comes back
 * signed in; the login screen refuses empty fields and shows the server's message on a refusal.
 */
public class LoginTest extends AppTestBase {

    /**
     * Passed to both answer and requests, so the primed reply and the logged requests name the
     * same endpoint. requests(LOGIN).get(0) assumes the login is the only call to it in the test.
     */
    private static final String LOGIN = "apimuseum.shop.example/api/v2/login/index";

    @Test
    public void guestIsSentToLoginAndComesBackSignedIn() throws Exception {
        answer(LOGIN, "{\"code\":\"0000\",\"userId\":\"1001\",\"userName\":\"13800000000\",\"nickName\":\"青瓷居士\","
                + "\"cipher\":\"c1001\",\"icon\":\"\",\"hobbyIdentity\":\"1\",\"className\":\"紫砂\",\"flag\":\"0\",\"isPavilion\":\"0\"}");
        answer("apimuseum.shop.example/api/v1/museum/details", "{\"code\":\"0000\",\"museumId\":\"301\","
                + "\"museumName\":\"陈氏紫砂私博馆\",\"ownerId\":\"1002\",\"focus\":\"0\",\"commodities\":[]}");
        // the museum page as the private-hall tab opens it
        Bundle bundle = new Bundle();
        // The museum id goes under the key the page reads; 301 matches the museumId in the details
        // reply primed above.
        bundle.putString("privatemuseum", "301");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateMuseumDetailsAcitvity.class).putExtras(bundle);
        PrivateMuseumDetailsAcitvity museum = Robolectric.buildActivity(PrivateMuseumDetailsAcitvity.class, intent).setup().get();

        // Waiting for the museum name shows the details reply has been applied before the share
        // button is tapped.
        waitUntil(() -> texts(museum.getWindow().getDecorView()).contains("陈氏紫砂私博馆"));
        museum.findViewById(R.id.btn_share).performClick();
        Intent toLogin = shadowOf(museum).getNextStartedActivity();
        // A guest's share tap starts the login screen. getNextStartedActivity takes that intent
        // off the queue, so the final null check on the museum only sees starts made after the
        // login.
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // Built from the intent the museum started, so any extras the museum put on it reach the
        // login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes itself on success, and the request checks below rely on that
        // completed call.
        waitUntil(login::isFinishing);

        assertEquals("13800000000", requests(LOGIN).get(0).param("userName"));
        // The password is not sent as typed: the param must equal Sha256Util's output for the same
        // input.
        assertEquals(Sha256Util.getEncryptPwd("123456"), requests(LOGIN).get(0).param("passwd"));
        assertEquals("1001", App.getInstance().getUserId_2());
        // User details are stored per user: the preferences file is named after the reply's userId
        // (1001), and the nickname sits under USERNAME.
        assertEquals("青瓷居士", RuntimeEnvironment.getApplication().getSharedPreferences("1001", Context.MODE_PRIVATE)
                .getString(Constants.USERNAME, null));
        // Success ends by finishing the login screen, not by starting another one.
        assertNull(shadowOf(login).getNextStartedActivity());

        // back on the museum page, the same action no longer asks for a login
        museum.findViewById(R.id.btn_share).performClick();
        // With the user now signed in, the same tap starts no activity.
        assertNull(shadowOf(museum).getNextStartedActivity());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersRefusal() throws Exception {
        // A reply with a code other than 0000 and a msg; the test expects that msg shown as the
        // toast.
        answer(LOGIN, "{\"code\":\"0602\",\"msg\":\"密码错误\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = (EditText) login.findViewById(R.id.et_phone);
        EditText password = (EditText) login.findViewById(R.id.et_password);

        login.findViewById(R.id.btn_login).performClick();
        // With both fields empty, the phone is checked first.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Both refusals are made locally: the login endpoint has not been called.
        assertTrue(requests(LOGIN).isEmpty());

        password.setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the user id stays the empty string.
        assertEquals("", App.getInstance().getUserId_2());
        // The screen stays open so the user can try again.
        assertTrue(!login.isFinishing());
    }
}
