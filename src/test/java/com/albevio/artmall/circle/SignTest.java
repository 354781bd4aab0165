/*
 * Robolectric tests of SignActivity's check-in flow against canned replies under the check-in
 * service prefix. The screen first sends the check-in; a successful reply is followed by the
 * detail request, which fills the points, days and cards, and a reward dialog shows after a delay.
 * A refused check-in stops there with a toast, and finishing the screen before the delay runs out
 * must keep the dialog from showing.
 */
package com.albevio.artmall.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.WebViewActivity;
import com.albevio.artmall.activity.find.SignActivity;
import com.albevio.artmall.view.SignSucessDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The daily check-in: the screen checks the user in, shows the days in a row and the points, a
 * dialog with the day's reward a moment later, and the two cards (an open one leads to its page, a
 * closed one shows its notice). A refused check-in shows the server's message.
 * Nothing in the app starts SignActivity; it is started as the screen reads its extra (no KEY: not
 * checked in yet). Leaving before the reward dialog shows means it does not show.
 */
public class SignTest extends CircleTestBase {

    /**
     * Base path of the check-in service; the user id is the last path segment of each request.
     */
    private static final String P = "integral.shop.example/api/";

    /**
     * Starts the screen with an intent that carries no extras.
     */
    private SignActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignActivity.class);
        return Robolectric.buildActivity(SignActivity.class, intent).setup().get();
    }

    @Test
    public void checkInShowsTheDaysThePointsAndTheReward() throws Exception {
        signIn("1001", "青瓷居士");
        answer(P + "checkin/checkin/1001", "{\"code\":\"200\",\"continueDay\":\"3\",\"increase\":\"5\",\"integral\":\"120\"}");
        answer(P + "checkin/detail/1001", "{\"code\":\"200\",\"continueDay\":\"3\",\"rule\":\"每日签到得积分\","
                + "\"user\":{\"userName\":\"青瓷居士\",\"integral\":\"120\",\"avatar\":\"\"},\"info\":[{\"integral\":\"5\",\"unusual\":\"0\",\"state\":\"1\"},{\"integral\":\"6\",\"unusual\":\"0\",\"state\":\"1\"},{\"integral\":\"7\",\"unusual\":\"0\",\"state\":\"1\"},{\"integral\":\"8\",\"unusual\":\"0\",\"state\":\"0\"},{\"integral\":\"9\",\"unusual\":\"0\",\"state\":\"0\"},{\"integral\":\"10\",\"unusual\":\"0\",\"state\":\"0\"}],"
                + "\"column\":[{\"title\":\"积分商城\",\"intro\":\"好物兑换\",\"status\":\"1\",\"href\":\"http://h5.shop.example/mall\"},"
                + "{\"title\":\"幸运抽奖\",\"intro\":\"每日一抽\",\"status\":\"0\",\"remarks\":\"敬请期待\"}]}");
        SignActivity sign = start();
        final TextView points = (TextView) sign.findViewById(R.id.tv2);
        // Points text is built from the integral value 120 with a fixed prefix; waiting on it
        // means the replies have been handled.
        waitUntil(() -> "我的积分 120".equals(points.getText().toString()));
        // The check-in goes out as a POST carrying type 1.
        assertEquals("1", requests("checkin/checkin/1001").get(0).param("type"));
        assertEquals("POST", requests("checkin/checkin/1001").get(0).method);
        assertTrue(((TextView) sign.findViewById(R.id.tv10)).getText().toString().contains("3"));
        assertEquals("积分商城", ((TextView) sign.findViewById(R.id.tv5)).getText().toString());

        // The reward dialog comes later than the page's text, so it is polled for separately.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SignSucessDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        // The days count from continueDay 3 sits between two spaces on each side.
        assertEquals("连续签到  3 天", ((TextView) reward.findViewById(R.id.tv3)).getText().toString());
        assertEquals("+5", ((TextView) reward.findViewById(R.id.tv2)).getText().toString());

        // The second card has status 0, so a tap shows its remarks as a toast; the first has
        // status 1 and an href, so a tap opens WebViewActivity.
        sign.findViewById(R.id.l2).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        sign.findViewById(R.id.l1).performClick();
        Intent page = shadowOf(sign).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void aRefusedCheckInShowsTheMessage() throws Exception {
        signIn("1001", "青瓷居士");
        answer(P + "checkin/checkin/1001", "{\"code\":\"500\",\"message\":\"签到失败，请稍后再试\"}");
        start();
        waitUntil(() -> "签到失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused check-in the detail request is never sent.
        assertTrue(requests("checkin/detail").isEmpty());
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingBeforeTheRewardShowsDoesNotShowIt() throws Exception {
        signIn("1001", "青瓷居士");
        answer(P + "checkin/checkin/1001", "{\"code\":\"200\",\"continueDay\":\"3\",\"increase\":\"5\",\"integral\":\"120\"}");
        SignActivity sign = start();
        // The detail request shows that the check-in reply has been handled, which is the point
        // from which the reward's delay runs.
        waitUntil(() -> !requests("checkin/detail").isEmpty());
        sign.finish();
        // Two seconds on the main looper runs any posts delayed up to then, including the
        // reward's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SignSucessDialog);
    }
}
