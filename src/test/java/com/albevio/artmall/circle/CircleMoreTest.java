/*
 * Checks CircleMoreActivity, the profile of circle 204, reached in two ways. From the 圈子 tab list,
 * a row's authority decides between opening the profile and a refusal toast. Alternatively, the
 * profile is opened from an intent built the way the circle page's head builds it. The MORE reply
 * is formatted with joined 0 or 1, which decides whether the profile's one button offers 申请加入 or
 * 退出圈子. Each test waits for that text, since it is set only once the reply arrives.
 */
package com.albevio.artmall.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.cyq.CircleMoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A circle's profile: an invite circle from the 圈子 tab opens it and the user applies to join; a
 * private circle is refused with a notice; a member quits from the profile after confirming.
 */
public class CircleMoreTest extends CircleTestBase {

    /**
     * %s takes the joined flag. With 0 the button reads 申请加入, and with 1 it reads 退出圈子.
     */
    private static final String MORE = "{\"code\":\"0000\",\"id\":\"204\",\"name\":\"古玉研习社\",\"intro\":\"玉不琢不成器\","
            + "\"introRule\":\"入社需审核\",\"memberCount\":\"12\",\"postsCount\":\"30\",\"joined\":\"%s\","
            + "\"superiors\":[{\"id\":\"1003\",\"nickname\":\"墨香\"}],\"commons\":[],\"circles\":[]}";

    @Test
    public void anInviteCircleOpensItsProfileWhereTheUserApplies() throws Exception {
        signIn("1001", "青瓷居士");
        // Circle 204 has authority 2 and is applied to through its profile. Circle 205 has
        // authority 3 and is refused.
        answer(M + "v2/circle/index", "{\"code\":\"0000\",\"totalPage\":\"1\",\"joined\":[],\"circles\":["
                + "{\"id\":\"204\",\"name\":\"古玉研习社\",\"memberCount\":\"12\",\"postsCount\":\"30\",\"authority\":\"2\"},"
                + "{\"id\":\"205\",\"name\":\"内部藏家会\",\"memberCount\":\"5\",\"postsCount\":\"8\",\"authority\":\"3\"}]}");
        answer(M + "v2/circle/more", String.format(MORE, "0"));
        MainActivity main = startMain();
        showTab(main, 1);
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("内部藏家会"));
        ListView list = circleList(main);

        // rows: the banner header, the heading 推荐圈子, then the two circles
        tapRow(list, 3);
        // Row 3 is the private circle 205. The tap only shows the toast and starts nothing, which
        // the null from getNextStartedActivity confirms.
        assertEquals("该圈子为私有圈子，暂不开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Row 2 is circle 204, whose authority 2 opens the profile rather than the circle page.
        tapRow(list, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleMoreActivity.class.getName(), intent.getComponent().getClassName());
        CircleMoreActivity more = Robolectric.buildActivity(CircleMoreActivity.class, intent).setup().get();
        final TextView button = (TextView) more.findViewById(R.id.btn_more_join);
        waitUntil(() -> "申请加入".equals(button.getText().toString()));
        assertTrue(texts(more.getWindow().getDecorView()).contains("玉不琢不成器"));
        assertTrue(texts(more.getWindow().getDecorView()).contains("入社需审核"));
        // The profile asks for its data with the circle id the list row passed on.
        assertEquals("204", requests("v2/circle/more").get(0).param("circleId"));

        // After a successful apply, the button reads 审核中 and is disabled.
        answer(M + "v2/circle/apply", "{\"code\":\"0000\"}");
        button.performClick();
        waitUntil(() -> "审核中".equals(button.getText().toString()));
        assertFalse(button.isEnabled());
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("204", requests("v2/circle/apply").get(0).param("circleId"));
        assertEquals("1001", requests("v2/circle/apply").get(0).param("whoId"));
    }

    @Test
    public void aMemberQuitsAfterConfirming() throws Exception {
        signIn("1001", "青瓷居士");
        // joined 1 makes the profile treat the user as a member.
        answer(M + "v2/circle/more", String.format(MORE, "1"));
        // as the circle page's head opens the profile (NewCircleDetailsActivity)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleMoreActivity.class)
                .putExtra("KEY", "204").putExtra("KEY2", "古玉研习社");
        // KEY holds the circle id, which the exit request sends as circleId.
        CircleMoreActivity more = Robolectric.buildActivity(CircleMoreActivity.class, intent).setup().get();
        final TextView button = (TextView) more.findViewById(R.id.btn_more_join);
        waitUntil(() -> "退出圈子".equals(button.getText().toString()));

        answer(M + "v2/circle/exitCircle", "{\"code\":\"0000\"}");
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The tap only opens the confirm dialog; no exit request goes out before the positive
        // button is pressed.
        assertTrue(requests("v2/circle/exitCircle").isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After leaving, the button offers 申请加入 again.
        waitUntil(() -> "申请加入".equals(button.getText().toString()));
        assertEquals("已退出该圈子", ShadowToast.getTextOfLatestToast());
        assertEquals("204", requests("v2/circle/exitCircle").get(0).param("circleId"));
    }
}
