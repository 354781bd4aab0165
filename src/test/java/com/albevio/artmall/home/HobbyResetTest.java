/*
 * Drives the hobby-reset path from the home tab to a saved choice. Backend replies are set before
 * MainActivity starts, and the feed reply carries reset "1", which raises a prompt. The prompt's
 * positive button starts ChoiceHobbyActivity, and the test builds that screen itself from the
 * Intent MainActivity started. On the hobby screen, finish stays disabled until a row is picked. A
 * refused save and then an accepted save are sent in turn, so the checks on parameters and stored
 * preferences read the second request.
 */
package com.albevio.artmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.ChoiceHobbyActivity;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.system.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * When the home feed answers reset "1", the home tab asks the user to complete the hobbies and
 * leads to the hobby screen, which saves the new choice with the reset flag.
 */
public class HobbyResetTest extends AppTestBase {

    /**
     * Prefix shared by every backend path answered here; requests are later looked up by the part
     * after it.
     */
    private static final String M = "apimuseum.shop.example/api/";

    @Test
    public void resetFeedLeadsToTheHobbyChoiceWhichSavesIt() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v2/circle/myCircles", "{\"code\":\"0000\",\"joined\":[]}");
        answer(M + "v2/circle/myContent", "{\"code\":\"0000\",\"reset\":\"1\",\"result\":[]}");
        answer(M + "v4/user/secondLevelClass", "{\"code\":\"0000\",\"result\":[{\"id\":\"11\",\"className\":\"紫砂\"},"
                + "{\"id\":\"12\",\"className\":\"瓷器\"}]}");
        // The save is first answered with a failure code so the refusal branch runs before the
        // reply is replaced further down.
        answer(M + "v4/user/updateInterests", "{\"code\":\"0605\",\"msg\":\"兴趣保存失败\"}");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prompt shows only once the feed reply has been handled, not during setup, so the
        // test waits for it instead of asserting at once.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("为了给您推荐更好的内容，请完善您的兴趣爱好", shadowOf(dialog).getMessage().toString());
        assertEquals("1001", requests("v2/circle/myContent").get(0).param("whoId"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the click before the started Intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toHobby = shadowOf(main).getNextStartedActivity();
        assertEquals(ChoiceHobbyActivity.class.getName(), toHobby.getComponent().getClassName());
        // This "1" is the same value the save later sends as its reset parameter.
        assertEquals("1", toHobby.getStringExtra("KEY"));

        // Built from the captured Intent so the screen sees exactly the extras MainActivity put in
        // it.
        final ChoiceHobbyActivity hobby = Robolectric.buildActivity(ChoiceHobbyActivity.class, toHobby).setup().get();
        final View root = hobby.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("瓷器"));
        View finish = hobby.findViewById(R.id.btn_finish);
        // Nothing is picked yet; tapping the first row, id 11, is what enables finish.
        assertFalse(finish.isEnabled());
        RecyclerView list = (RecyclerView) hobby.findViewById(R.id.rv_hobby);
        list.getChildAt(0).performClick();
        assertTrue(finish.isEnabled());

        // a refusal shows the server's message and keeps the screen
        finish.performClick();
        waitUntil(() -> "兴趣保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failure code keeps the screen open, so the same finish button can be pressed again.
        assertFalse(hobby.isFinishing());

        answer(M + "v4/user/updateInterests", "{\"code\":\"0000\"}");
        finish.performClick();
        waitUntil(hobby::isFinishing);
        // Index 1 is the second save, answered 0000; index 0 was the refused one.
        assertEquals("11", requests("v4/user/updateInterests").get(1).param("interests"));
        assertEquals("1", requests("v4/user/updateInterests").get(1).param("reset"));
        // The picked id is stored in the preferences file named after the signed-in user id, 1001.
        assertEquals("11", RuntimeEnvironment.getApplication().getSharedPreferences("1001", Context.MODE_PRIVATE)
                .getString(Constants.HOBBYIDENTITY, null));
        // a reset goes back to the feed, not on to the people to follow
        assertNull(shadowOf(hobby).getNextStartedActivity());
    }
}
