/*
 * Opens a circle's page through MainActivity's 圈子 tab, using server replies set beforehand with
 * answer. openFromCircleTab taps the circle's row and checks that the started intent carries the
 * circle id. It then builds NewCircleDetailsActivity from that intent, so each test starts on a
 * page whose head and posts have loaded. The tests act on that page's views and check what is
 * shown and the parameters of the requests recorded per path. HomeSubFragment.joinedCirclerefresh
 * is a static flag shared with the home page, so tests clear it before a join to prove the join
 * sets it. The guest test skips signIn.
 */
package com.albevio.artmall.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.LoginActivity;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.circle.NewCircleDetailsActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.fragment.home.HomeSubFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * From the 圈子 tab a user opens an open circle: its head (counts, intro, the user's level), its
 * tabs with their posts (a post opens its detail); joins it and signs in there; joins another from
 * the tab's list. A guest is sent to the login screen
 * instead, and a refused sign-in shows the server's message.
 */
public class CircleDetailsTest extends CircleTestBase {

    /**
     * Head reply for circle 203. Counts 87 and 143 show as 成员 87 | 帖子 143, and level 2 with exp 30
     * of needEmpirical 100 shows as Lv.2  经验 30/100. The two nav entries become the 全部 and 精华
     * tabs, and each tab later asks for posts with its typeText, either empty or elite.
     */
    private static final String HEAD = "{\"code\":\"0000\",\"circle\":{\"id\":\"203\",\"name\":\"书画雅集\",\"intro\":\"以书会友\","
            + "\"memberCount\":\"87\",\"postsCount\":\"143\",\"joined\":\"0\",\"nav\":[{\"id\":\"1\",\"navName\":\"全部\",\"typeText\":\"\"},"
            + "{\"id\":\"2\",\"navName\":\"精华\",\"typeText\":\"elite\"}]},"
            + "\"user\":{\"level\":\"2\",\"exp\":\"30\",\"needEmpirical\":\"100\",\"signName\":\"签到\",\"today\":\"0\"}}";

    /**
     * All three replies are set before MainActivity starts, because the tab and then the circle
     * page ask for them while loading.
     */
    private NewCircleDetailsActivity openFromCircleTab() throws Exception {
        // No joined circles, so the list holds only the banner, the 推荐圈子 heading and circle 203.
        // Its authority 1 lets a tap open the circle page directly; CircleMoreTest shows
        // authorities 2 and 3 going elsewhere.
        answer(M + "v2/circle/index", "{\"code\":\"0000\",\"totalPage\":\"1\",\"joined\":[],"
                + "\"circles\":[{\"id\":\"203\",\"name\":\"书画雅集\",\"memberCount\":\"87\",\"postsCount\":\"143\",\"authority\":\"1\"}]}");
        answer(M + "v2/circle/detailsTop", HEAD);
        // Both tabs fetch from this one path, so both get post 501. Its content 新收一幅山水 is the text
        // the load wait and postRow look for.
        answer(M + "v2/circle/detailsData", "{\"code\":\"0000\",\"hasNextPage\":0,\"nowDate\":\"2026-12-12\",\"posts\":[{\"id\":\"501\","
                + "\"type\":\"4\",\"title\":\"\",\"content\":\"新收一幅山水\",\"praisenum\":\"0\",\"commentnum\":\"0\",\"looknum\":\"5\","
                + "\"user\":{\"id\":\"1003\",\"nickname\":\"墨香\"},\"comments\":[],\"attainfos\":[]}]}");
        MainActivity main = startMain();
        showTab(main, 1);
        final View root = main.getWindow().getDecorView();
        // The list fills only after the index reply arrives, so the tap waits for the circle's
        // name.
        waitUntil(() -> texts(root).contains("书画雅集"));
        ListView list = circleList(main);
        // rows: the banner header, the heading 推荐圈子, then the circle
        tapRow(list, 2);
        // Robolectric records a started activity instead of creating it, so the intent is read
        // here and the page is built from it by hand below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewCircleDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("203", intent.getStringExtra("CIRCLE_ID"));
        NewCircleDetailsActivity circle = Robolectric.buildActivity(NewCircleDetailsActivity.class, intent).setup().get();
        // Waiting for the post text ensures that the head and at least one tab's posts have
        // arrived before a test reads the page.
        waitUntil(() -> texts(circle.getWindow().getDecorView()).contains("新收一幅山水"));
        return circle;
    }

    /** The row of a tab's post list that shows the text. */
    private static View postRow(View view, String text) {
        // Searches depth first. The first RecyclerView met is checked only among its direct
        // children, and the child whose texts include the text is returned. A RecyclerView without
        // a match yields null for that branch, and the search goes on with its siblings.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are tried in order and the first non-null result wins.
                View row = postRow(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    @Test
    public void openACircleJoinItAndSignIn() throws Exception {
        // Signing in as 1001 is what puts whoId 1001 on the head and join requests below.
        signIn("1001", "青瓷居士");
        NewCircleDetailsActivity circle = openFromCircleTab();
        List<String> shown = texts(circle.getWindow().getDecorView());
        assertTrue(shown.contains("成员 87 | 帖子 143"));
        assertTrue(shown.contains("以书会友"));
        assertTrue(shown.contains("Lv.2  经验 30/100"));
        assertTrue(shown.contains("全部"));
        assertTrue(shown.contains("精华"));
        assertEquals("203", requests("v2/circle/detailsTop").get(0).param("circleId"));
        assertEquals("1001", requests("v2/circle/detailsTop").get(0).param("whoId"));
        // both tabs load their posts, each by its typeText
        Set<String> tabs = new HashSet<>();
        // Both tabs load on the same path, so the test compares the set of typeText values, which
        // ignores order. The set must be exactly HEAD's empty and elite values.
        for (BackendServer.Request r : requests("v2/circle/detailsData")) {
            tabs.add(r.param("typeText"));
        }
        assertEquals(new HashSet<>(Arrays.asList("", "elite")), tabs);

        // a post of the tab opens its detail in this circle
        postRow(circle.findViewById(R.id.vp_circle), "新收一幅山水").performClick();
        Intent toPost = shadowOf(circle).getNextStartedActivity();
        assertEquals(PanDaoDetailsActivity.class.getName(), toPost.getComponent().getClassName());
        // KEY carries the post id 501, and INTENT_KEY_CIRCLEID carries the id of the circle the
        // page shows.
        assertEquals("501", toPost.getStringExtra("KEY"));
        assertEquals("203", toPost.getStringExtra("INTENT_KEY_CIRCLEID"));

        // With the flag cleared, the assertTrue after the join can pass only if the join sets it.
        HomeSubFragment.joinedCirclerefresh = false;
        answer(M + "v2/circle/joinCircle", "{\"code\":\"0000\"}");
        final View join = circle.findViewById(R.id.btn_join_circle);
        join.performClick();
        // The join request runs in the background; the button is hidden once it succeeds, so the
        // test waits for GONE before reading the request.
        waitUntil(() -> join.getVisibility() == View.GONE);
        assertEquals("203", requests("v2/circle/joinCircle").get(0).param("circleId"));
        assertEquals("1001", requests("v2/circle/joinCircle").get(0).param("whoId"));
        assertTrue(HomeSubFragment.joinedCirclerefresh);

        // This reply gives exp 40 and increase 10, which yield the toast 签到成功，经验+10 and the level
        // text Lv.2  经验 40/100. Its signName 已签到 replaces the button text, and the button is then
        // disabled.
        answer(M + "v2/circle/checkIn", "{\"code\":\"0000\",\"level\":\"2\",\"exp\":\"40\",\"needEmpirical\":\"100\","
                + "\"signName\":\"已签到\",\"today\":\"1\",\"increase\":\"10\"}");
        final TextView sign = (TextView) circle.findViewById(R.id.btn_circle_sign);
        sign.performClick();
        waitUntil(() -> "已签到".equals(sign.getText().toString()));
        assertEquals("签到成功，经验+10", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isEnabled());
        assertEquals("Lv.2  经验 40/100", ((TextView) circle.findViewById(R.id.tv_circle_level)).getText().toString());
        assertEquals("203", requests("v2/circle/checkIn").get(0).param("circleId"));
    }

    @Test
    public void joinACircleFromTheTabList() throws Exception {
        signIn("1001", "青瓷居士");
        // One joined circle, 202, and one recommended circle, 203. The rows are the banner,
        // 我加入的(1), 202, 推荐圈子 and 203, at positions 0 to 4.
        answer(M + "v2/circle/index", "{\"code\":\"0000\",\"totalPage\":\"1\",\"joined\":[{\"id\":\"202\",\"name\":\"紫砂壶友会\"}],"
                + "\"circles\":[{\"id\":\"203\",\"name\":\"书画雅集\",\"memberCount\":\"87\",\"postsCount\":\"143\",\"authority\":\"1\"}]}");
        answer(M + "v2/circle/joinCircle", "{\"code\":\"0000\"}");
        MainActivity main = startMain();
        showTab(main, 1);
        final ListView list = circleList(main);
        waitUntil(() -> texts(list).contains("书画雅集"));
        // rows: the banner header, 我加入的(1), 紫砂壶友会, 推荐圈子, 书画雅集
        assertFalse(texts(list.getChildAt(2)).contains("加入"));
        TextView join = (TextView) list.getChildAt(4).findViewById(R.id.btn1);
        assertEquals("加入", join.getText().toString());
        join.performClick();
        // The count in the heading goes from 1 to 2 once 203 moves into the joined section, so the
        // wait is on that heading.
        waitUntil(() -> texts(list).contains("我加入的(2)"));
        assertEquals("203", requests("v2/circle/joinCircle").get(0).param("circleId"));
        // The rows now read banner, 我加入的(2), 202, 203, 推荐圈子. The new circle follows the one
        // already joined, at row 3, and no unjoined circle is left to show 加入.
        assertEquals("书画雅集", ((TextView) list.getChildAt(3).findViewById(R.id.tv1)).getText().toString());
        assertFalse(texts(list).contains("加入"));
    }

    @Test
    public void aRefusedSignInShowsTheMessage() throws Exception {
        signIn("1001", "青瓷居士");
        NewCircleDetailsActivity circle = openFromCircleTab();
        // A code other than 0000 with a msg refuses the sign-in, and the msg becomes the toast.
        answer(M + "v2/circle/checkIn", "{\"code\":\"0001\",\"msg\":\"请先加入圈子\"}");
        final TextView sign = (TextView) circle.findViewById(R.id.btn_circle_sign);
        sign.performClick();
        waitUntil(() -> "请先加入圈子".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal leaves the button's text and enabled state as HEAD set them.
        assertTrue(sign.isEnabled());
        assertEquals("签到", sign.getText().toString());
    }

    @Test
    public void aGuestWhoTapsJoinIsSentToLogin() throws Exception {
        // No signIn here, so the user is a guest.
        NewCircleDetailsActivity circle = openFromCircleTab();
        circle.findViewById(R.id.btn_join_circle).performClick();
        // The guest is sent to LoginActivity, and no join request reaches the server.
        assertEquals(LoginActivity.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
        assertTrue(requests("v2/circle/joinCircle").isEmpty());
    }
}
