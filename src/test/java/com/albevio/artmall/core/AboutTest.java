/*
 * Checks the 检查更新 row of AboutActivity. openAbout builds SettingActivity, taps its l3 row, checks
 * the started intent and builds AboutActivity from it. The installed build shows 2.3.0 and is
 * compared against versionCode 22. Each rely1 tap sends one findVersion request with the user id.
 * The reply then leads to the update dialog, 已是最新版本 or the server's msg, and the on_failure toast
 * appears when no reply is set.
 */
package com.albevio.artmall.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.AboutActivity;
import com.albevio.artmall.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 关于 from the settings: the installed version is shown, and 检查更新 asks the server for the
 * latest version; a newer one opens the update dialog, otherwise the user is told why not.
 */
public class AboutTest extends CoreTestBase {

    private static final String VERSION = M + "v4/version/findVersion";

    private AboutActivity openAbout() {
        // as MyFragment's rl_setting opens the settings, whose l3 row opens 关于
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        setting.findViewById(R.id.l3).performClick();
        Intent toAbout = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());
        return Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialog() throws Exception {
        signIn("1001", "青瓷居士");
        // versionCode 23 is above the installed 22, so the dialog opens with this title and
        // content.
        answer(VERSION, "{\"code\":\"0000\",\"versionCode\":\"23\",\"title\":\"发现新版本2.4.0\","
                + "\"content\":\"修复若干问题\",\"url\":\"http://download.shop.example/artmall.apk\"}");
        AboutActivity about = openAbout();
        assertTrue(texts(about.getWindow().getDecorView()).contains("2.3.0"));

        about.findViewById(R.id.rely1).performClick();
        // This toast appears on the tap itself, before any reply is read.
        assertEquals("正在获取版本信息...", ShadowToast.getTextOfLatestToast());
        // The dialog opens only once the reply arrives, so the test waits for it to be an
        // AlertDialog that is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("发现新版本2.4.0", dialog.getTitle().toString());
        assertEquals("修复若干问题", dialog.getMessage().toString());
        assertEquals("1001", requests(VERSION).get(0).param("userId"));
    }

    @Test
    public void noUpdateWhenCurrentRefusedOrUnreachable() throws Exception {
        signIn("1001", "青瓷居士");
        AboutActivity about = openAbout();

        // the server is unreachable (no answer: 404)
        about.findViewById(R.id.rely1).performClick();
        // The expected text is read from the app's on_failure resource, not written out here.
        String failure = about.getString(R.string.on_failure);
        waitUntil(() -> failure.equals(ShadowToast.getTextOfLatestToast()));

        // the installed version (versionCode 22) is the latest
        answer(VERSION, "{\"code\":\"0000\",\"versionCode\":\"22\"}");
        about.findViewById(R.id.rely1).performClick();
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // a refusal shows the server's message
        answer(VERSION, "{\"code\":\"0101\",\"msg\":\"版本信息不存在\"}");
        about.findViewById(R.id.rely1).performClick();
        waitUntil(() -> "版本信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Each of the three taps sent one request, and none of these replies opened a dialog.
        assertEquals(3, requests(VERSION).size());
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }
}
