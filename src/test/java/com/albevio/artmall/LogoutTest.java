package com.albevio.artmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.avos.avoscloud.PushService;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.SettingActivity;
import com.albevio.artmall.entities.QuitLoginSwich;
import com.albevio.artmall.system.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

/**
 * A signed-in user opens the settings from the 我的 tab and logs out: the stored user, the chat
 * client and the push channels MainActivity subscribed are dropped.
 */
public class LogoutTest extends AppTestBase {

    private boolean quitPosted;

    public void onEvent(QuitLoginSwich event) {
        quitPosted = true;
    }

    @Test
    public void logOutFromSettings() throws Exception {
        signIn("1001", "青瓷居士");
        answer("apimuseum.shop.example/api/v4/user/myHome", "{\"code\":\"0000\",\"nickName\":\"青瓷居士\"}");
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(PushService.getSubscriptions(app).contains("asu1001"));

        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("青瓷居士"));
        main.findViewById(R.id.rl_setting).performClick();
        Intent toSetting = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), toSetting.getComponent().getClassName());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
        EventBus.getDefault().register(this);
        setting.findViewById(R.id.btn1).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(setting::isFinishing);
        EventBus.getDefault().unregister(this);

        assertTrue(quitPosted);
        assertEquals("", app.getSharedPreferences(Constants.USERS, Context.MODE_PRIVATE).getString(Constants.USERID, ""));
        assertEquals("", App.getInstance().getUserId_2());
        assertFalse(PushService.getSubscriptions(app).contains("asu1001"));
        assertFalse(PushService.getSubscriptions(app).contains("afind"));
    }
}
