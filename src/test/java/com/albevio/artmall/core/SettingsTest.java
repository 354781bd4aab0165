/*
 * Tests the settings screen against values put straight into the users SharedPreferences before it
 * opens. The first test checks that the stored image mode and notification flags are shown, and
 * that taps write new values back at once. It also checks that clearing the cache needs a
 * confirmation and then updates the size label. The second test clears both the stored and the
 * in-memory user, and checks that the rows for signed-in users are hidden.
 */
package com.albevio.artmall.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.SettingActivity;
import com.albevio.artmall.system.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 设置: the image mode and the two notification switches show and keep the stored choice, and
 * 清除缓存 clears the image caches after a confirmation; a guest sees no password or logout rows.
 */
public class SettingsTest extends CoreTestBase {

    /**
     * Each call builds and sets up a new screen, so it reads the preferences as they stand at that
     * moment.
     */
    private SettingActivity openSetting() {
        // as MyFragment's rl_setting opens it: toActivity(SettingActivity.class, null)
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    @Test
    public void imageModeNotificationsAndClearCache() throws Exception {
        signIn("1001", "青瓷居士");
        // The screen reads and writes this same preferences file, so the test can check changes
        // directly in it.
        SharedPreferences users = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.USERS, Context.MODE_PRIVATE);
        // commit() writes before the screen is built, so its setup sees mode 2 and chat
        // notifications off.
        users.edit().putInt("IMG_MODEL", 2).putBoolean("IS_NOTIFY", false).commit();
        SettingActivity setting = openSetting();

        // the stored choice is shown: low quality, chat notifications off, their sound on by default
        assertEquals(View.VISIBLE, setting.findViewById(R.id.img3).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.img1).getVisibility());
        assertFalse(((Switch) setting.findViewById(R.id.switch2)).isChecked());
        // IS_NOTIFY_MUSIC was never stored, so the switch shows its default, on.
        assertTrue(((Switch) setting.findViewById(R.id.switch1)).isChecked());
        // btn1 is the logout row, shown only to a signed-in user.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btn1).getVisibility());

        setting.findViewById(R.id.l7).performClick();
        // Choosing l7 stores mode 1 right away and moves the tick from img3 to img2.
        assertEquals(1, users.getInt("IMG_MODEL", -1));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.img2).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.img3).getVisibility());

        setting.findViewById(R.id.switch1).performClick();
        setting.findViewById(R.id.switch2).performClick();
        assertFalse(users.getBoolean("IS_NOTIFY_MUSIC", true));
        // Each switch flips its own key: switch1 drives IS_NOTIFY_MUSIC and switch2 drives
        // IS_NOTIFY.
        assertTrue(users.getBoolean("IS_NOTIFY", false));

        TextView cache = (TextView) setting.findViewById(R.id.tv1);
        // Before clearing, the label starts with the used-size text.
        assertTrue(cache.getText().toString().startsWith("已使用 "));
        setting.findViewById(R.id.l9).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The clear runs only from the dialog's positive button.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The label changes once the clear has finished, so the test waits for it.
        waitUntil(() -> "缓存已清除".equals(cache.getText().toString()));
    }

    @Test
    public void aGuestHasNoPasswordOrLogoutRows() {
        // Both the stored user id and the App's current user are cleared, so no signed-in user is
        // left.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.USERS, Context.MODE_PRIVATE)
                .edit().remove(Constants.USERID).commit();
        App.getInstance().removeCurrentUser();
        SettingActivity setting = openSetting();
        // l1 and l4 are the password rows, hidden along with logout for a guest.
        assertEquals(View.GONE, setting.findViewById(R.id.l1).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.l4).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.btn1).getVisibility());
    }
}
