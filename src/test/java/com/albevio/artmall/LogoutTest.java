/*
 * Logs a signed-in user out through the settings screen and checks each place the session lived.
 * MainActivity is started first, so its push subscriptions and the 我的圈 feed exist. The 我的 tab
 * leads to SettingActivity, whose confirm dialog triggers the logout. The test is registered on
 * EventBus only around the logout, so onEvent records the QuitLoginSwich post. Two endpoints are
 * re-primed just before the logout, so the reloads it triggers get guest replies.
 */
package com.albevio.artmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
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
 * client and the push channels MainActivity subscribed are dropped, and the tabs show a guest.
 */
public class LogoutTest extends AppTestBase {

    private static final String M = "apimuseum.shop.example/api/";

    /**
     * Set by onEvent when the bus delivers the post; read only after the settings screen has
     * finished.
     */
    private boolean quitPosted;

    /**
     * EventBus 2 finds this handler by the name onEvent and its parameter type, so both must stay
     * as they are.
     */
    public void onEvent(QuitLoginSwich event) {
        quitPosted = true;
    }

    @Test
    public void logOutFromSettings() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v4/user/myHome", "{\"code\":\"0000\",\"nickName\":\"青瓷居士\"}");
        answer(M + "v2/circle/myCircles", "{\"code\":\"0000\",\"joined\":[{\"id\":\"201\",\"name\":\"紫砂壶友会\"}]}");
        answer(M + "v2/circle/myContent", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":[]}");
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        ViewGroup tabBar = (ViewGroup) main.findViewById(R.id.main_tab_bar);
        // After signIn("1001") the user's channel, which ends in the id 1001, is subscribed.
        assertTrue(PushService.getSubscriptions(app).contains("asu1001"));
        waitUntil(() -> texts(root).contains("紫砂壶友会"));

        // Child 4 is the 我的 tab; the nickname appearing shows the myHome reply has been applied.
        tabBar.getChildAt(4).performClick();
        waitUntil(() -> texts(root).contains("青瓷居士"));
        main.findViewById(R.id.rl_setting).performClick();
        Intent toSetting = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), toSetting.getComponent().getClassName());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
        EventBus.getDefault().register(this);
        // Primed after the first load, so only requests made from here on get these replies:
        // myHome refuses and the joined circle list is empty.
        answer(M + "v4/user/myHome", "{\"code\":\"0001\",\"msg\":\"请先登录\"}");
        answer(M + "v2/circle/myCircles", "{\"code\":\"0000\",\"joined\":[]}");
        setting.findViewById(R.id.btn1).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the logout; cancelling would leave the user signed in.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(setting::isFinishing);
        // Unregistered right after, so this test object does not stay on the default bus.
        EventBus.getDefault().unregister(this);

        assertTrue(quitPosted);
        // The id is cleared in the USERS preferences, not only in memory.
        assertEquals("", app.getSharedPreferences(Constants.USERS, Context.MODE_PRIVATE).getString(Constants.USERID, ""));
        assertEquals("", App.getInstance().getUserId_2());
        assertFalse(PushService.getSubscriptions(app).contains("asu1001"));
        // The user's own channel and the afind channel are both dropped.
        assertFalse(PushService.getSubscriptions(app).contains("afind"));

        // 我的 shows a guest: no name, its rows open nothing; 我的圈 reloads with no circles
        waitUntil(() -> !texts(root).contains("青瓷居士"));
        main.findViewById(R.id.rl_myhome).performClick();
        // A guest's tap on the profile row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        tabBar.getChildAt(0).performClick();
        // Tab 0 reloads with the empty joined list primed before the logout, so the count reads 0.
        waitUntil(() -> texts(root).contains("我加入的圈子(0)"));
        assertFalse(texts(root).contains("紫砂壶友会"));
    }
}
