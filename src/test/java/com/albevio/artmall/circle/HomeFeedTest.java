/*
 * Robolectric tests of row actions in the home feed and of the joined-circle list after a
 * rotation. Each test sets canned JSON replies for the endpoints it needs, starts MainActivity,
 * waits for the text to appear, acts on views and then checks both the screen and the parameters
 * the app sent. The shared ROW fragment is reused by the first two tests.
 */
package com.albevio.artmall.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Row actions of the 盘道 tab's feed: a like on a 我的圈 row (and taking it back), and "not
 * interested" on a 精选 row, which hides the row once the server agrees; a post outside any circle
 * does not open. After a rotation the joined circles above the feed are the newly loaded ones.
 */
public class HomeFeedTest extends CircleTestBase {

    /**
     * Left without its closing brace so a test can close it at once or first append more fields,
     * as the best-page test does with lid and nointerest.
     */
    private static final String ROW = "{\"id\":\"401\",\"type\":\"4\",\"content\":\"请壶友们品鉴\",\"praisenum\":\"0\","
            + "\"commentnum\":\"0\",\"user\":{\"id\":\"1002\",\"nickname\":\"紫砂老陈\"},"
            + "\"circle\":{\"id\":\"201\",\"name\":\"紫砂壶友会\",\"authority\":\"1\",\"isjoin\":\"0\"},\"attainfos\":[],\"praises\":[],\"comments\":[]";

    /**
     * Looks only at the list's current children, so a row that is not laid out is not found and
     * the helper throws an AssertionError naming the text.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    @Test
    public void likeARowAndTakeTheLikeBack() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v2/circle/myCircles", "{\"code\":\"0000\",\"joined\":[]}");
        // The trailing "}" closes the ROW object.
        answer(M + "v2/circle/myContent", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":[" + ROW + "}]}");
        MainActivity main = startMain();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("请壶友们品鉴"));
        View row = row(homeList(main, 1), "请壶友们品鉴");
        TextView likes = (TextView) row.findViewById(R.id.tv13);

        // The count and the rely2 area change at the click, before any request is seen.
        row.findViewById(R.id.tv7).performClick();
        assertEquals("1", likes.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rely2).getVisibility());
        // The request is polled for instead of read at once because it can be recorded after the
        // click returns.
        waitUntil(() -> requests("v2/dynamic/addPraise").size() == 1);
        BackendServer.Request like = requests("v2/dynamic/addPraise").get(0);
        assertEquals("401", like.param("objId"));
        // uid is the post author's id from ROW, while whoId is the signed-in user.
        assertEquals("1002", like.param("uid"));
        assertEquals("4", like.param("type"));
        // code 1 is a like; the second click below sends code 0 to take it back.
        assertEquals("1", like.param("code"));
        assertEquals("1001", like.param("whoId"));

        // A second click on the same button undoes the first: the count drops to 0 and rely2 goes
        // away.
        row.findViewById(R.id.tv7).performClick();
        assertEquals("0", likes.getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.rely2).getVisibility());
        waitUntil(() -> requests("v2/dynamic/addPraise").size() == 2);
        assertEquals("0", requests("v2/dynamic/addPraise").get(1).param("code"));
    }

    @Test
    public void notInterestedHidesARowOfTheBestPage() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v2/circle/myCircles", "{\"code\":\"0000\",\"joined\":[]}");
        answer(M + "v2/circle/myContent", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":[]}");
        // Only the first row carries lid 77 and two reasons; the second row has no circle field.
        answer(M + "v2/home/best", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":[" + ROW + ",\"lid\":\"77\","
                + "\"nointerest\":[{\"content\":\"不喜欢紫砂\",\"code\":\"c1\"},{\"content\":\"看过了\",\"code\":\"c2\"}]},"
                + "{\"id\":\"402\",\"type\":\"4\",\"content\":\"新收一幅山水\",\"praisenum\":\"0\",\"commentnum\":\"0\","
                + "\"user\":{\"id\":\"1003\",\"nickname\":\"墨香\"},\"attainfos\":[],\"praises\":[],\"comments\":[]}]}");
        MainActivity main = startMain();
        ((TabLayout) main.getTitleLayout().getChildAt(0)).getTabAt(1).select();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("新收一幅山水"));
        final ListView list = homeList(main, 0);

        row(list, "请壶友们品鉴").findViewById(R.id.tv3).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("可选理由，精准屏蔽", shadowOf(dialog).getTitle().toString());
        // The screen reply is set after the dialog opens and before confirming, so it is there
        // when the request goes out.
        answer(M + "v2/home/screen", "{\"code\":\"0000\"}");
        // no reason ticked: the first reason is sent
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row disappears only after the server's reply arrives, so the test waits for it.
        waitUntil(() -> !texts(list).contains("请壶友们品鉴"));
        BackendServer.Request screen = requests("v2/home/screen").get(0);
        assertEquals("c1", screen.param("code"));
        assertEquals("401", screen.param("contentId"));
        assertEquals("4", screen.param("type"));
        // lid is sent back exactly as the row's JSON gave it.
        assertEquals("77", screen.param("lid"));
        assertFalse(texts(list).contains("请壶友们品鉴"));
        assertEquals(true, texts(list).contains("新收一幅山水"));

        // a post outside any circle does not open (the page has no head: it is row 0 now)
        tapRow(list, 0);
        // No started activity means the tap on the row without a circle opened nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theJoinedCirclesShowTheNewListAfterARotation() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v2/circle/myContent", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":[]}");
        answer(M + "v2/circle/myCircles", "{\"code\":\"0000\",\"joined\":[{\"id\":\"201\",\"name\":\"紫砂壶友会\",\"noReadNum\":\"0\"}]}");
        // Built through a controller rather than startMain so that recreate can be called on it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final View before = main.get().getWindow().getDecorView();
        waitUntil(() -> texts(before).contains("紫砂壶友会"));

        // the user joined another circle and left this one meanwhile
        answer(M + "v2/circle/myCircles", "{\"code\":\"0000\",\"joined\":[{\"id\":\"203\",\"name\":\"书画雅集\",\"noReadNum\":\"0\"}]}");
        main.recreate();
        // Read from the controller again after recreate, since that now returns the new activity.
        final View after = main.get().getWindow().getDecorView();
        waitUntil(() -> texts(after).contains("书画雅集"));
        // The old circle must be gone, so nothing from before the rotation may be shown alongside
        // the new list.
        assertFalse(texts(after).contains("紫砂壶友会"));
    }
}
