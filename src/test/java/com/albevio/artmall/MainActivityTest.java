/*
 * Starts MainActivity from the launcher intent and walks all five tabs, checking for each the
 * fragment shown, the title layout's text and a line from its primed reply. The second test signs
 * a user in and checks three things. Tapping the tab already shown reloads it. The 我的 page reloads
 * its profile on a pull and on a re-tap. A push broadcast counts on the message tab only when its
 * channel is that user's. Tabs are switched through showTab, which idles the main looper so clicks
 * and fragment changes have run before anything is checked.
 */
package com.albevio.artmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.fragment.MyFragment;
import com.albevio.artmall.fragment.circle.CircleFragment;
import com.albevio.artmall.fragment.home.HomeFragment;
import com.albevio.artmall.fragment.message.MessageFragment;
import com.albevio.artmall.fragment.newprivatehall.PrivateFragment;
import com.albevio.artmall.system.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The app starts on MainActivity as the launcher does, and each of the five tabs shows its first
 * page from the backend stand-in.
 */
public class MainActivityTest extends AppTestBase {

    private static final String M = "apimuseum.shop.example/api/";

    @Test
    public void launcherStartsMainActivityAndEachTabShowsItsFirstPage() throws Exception {
        // All replies are primed before the activity is built, so each tab's first load meets
        // them.
        answer(M + "v2/circle/myContent", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":[{\"id\":\"401\",\"type\":\"3\","
                + "\"title\":\"朱泥西施壶\",\"content\":\"请壶友们品鉴\",\"user\":{\"id\":\"1002\",\"nickname\":\"紫砂老陈\"},"
                + "\"attainfos\":[],\"praises\":[],\"comments\":[]}]}");
        answer(M + "v2/circle/myCircles", "{\"code\":\"0000\",\"joined\":[{\"id\":\"201\",\"name\":\"紫砂壶友会\",\"noReadNum\":\"2\"}]}");
        answer(M + "v2/circle/index", "{\"code\":\"0000\",\"totalPage\":\"1\",\"entry\":[],\"joined\":[],"
                + "\"circles\":[{\"id\":\"203\",\"name\":\"书画雅集\",\"memberCount\":\"87\",\"postsCount\":\"143\",\"isJoin\":\"0\"}]}");
        answer(M + "v2/home/index", "{\"code\":\"0000\",\"totalPage\":\"1\",\"record\":[],\"result\":[{\"museumId\":\"301\","
                + "\"museumName\":\"陈氏紫砂私博馆\",\"type\":\"私博馆\",\"commodityCount\":\"36\",\"pictureSet\":[]}]}");
        answer(M + "v4/user/myHome", "{\"code\":\"0000\",\"nickName\":\"青瓷居士\",\"signature\":\"爱瓷如命\",\"isPavilion\":\"0\"}");

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry must resolve to MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        final View root = activity.getWindow().getDecorView();
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.main_tab_bar);
        // Children 0 to 4 of the tab bar are the tabs used by index below.
        assertEquals(5, tabBar.getChildCount());

        // 盘道: the home tab under its tag, its first page 我的圈 with the post from the stand-in
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(Constants.TAB_HOME) instanceof HomeFragment);
        waitUntil(() -> texts(root).contains("朱泥西施壶"));
        assertTrue(texts(activity.getTitleLayout()).contains("精选"));

        showTab(tabBar, 1);
        waitUntil(() -> texts(root).contains("书画雅集"));
        // The collected texts print as a bracketed list, so this exact match means the title holds
        // 圈子 and nothing else.
        assertEquals("[圈子]", texts(activity.getTitleLayout()).toString());
        assertTrue(shown(activity) instanceof CircleFragment);

        showTab(tabBar, 2);
        waitUntil(() -> texts(root).contains("陈氏紫砂私博馆"));
        assertTrue(shown(activity) instanceof PrivateFragment);
        assertTrue(texts(activity.getTitleLayout()).contains("艺术馆"));

        showTab(tabBar, 3);
        assertTrue(shown(activity) instanceof MessageFragment);
        assertEquals("[消息]", texts(activity.getTitleLayout()).toString());

        showTab(tabBar, 4);
        waitUntil(() -> texts(root).contains("青瓷居士"));
        assertTrue(shown(activity) instanceof MyFragment);
        assertEquals("[我的]", texts(activity.getTitleLayout()).toString());

        // back on a shown tab, its title comes back; the home tab was not created twice
        showTab(tabBar, 0);
        assertTrue(texts(activity.getTitleLayout()).contains("精选"));
        // Going back to tab 0 reuses its fragment; a second creation would have loaded myContent
        // again and logged two requests.
        assertEquals(1, requests("v2/circle/myContent").size());
    }

    @Test
    public void retapRefreshesTheTabAndAPushCountsOnTheMessageTab() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v2/circle/myCircles", "{\"code\":\"0000\",\"joined\":[]}");
        answer(M + "v2/circle/myContent", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":[]}");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.main_tab_bar);
        // Waits for the first feed load, then one more second for late startup requests, before
        // clearing the log so the counts below start at zero.
        waitUntil(() -> !requests("v2/circle/myContent").isEmpty());
        final long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        BackendServer.clearRequests();

        // a tap on the tab already shown reloads its page
        showTab(tabBar, 0);
        waitUntil(() -> !requests("v2/circle/myContent").isEmpty());
        // The reload sends the signed-in id as whoId.
        assertEquals("1001", requests("v2/circle/myContent").get(0).param("whoId"));

        // 我的 reloads its profile on a pull while no load has succeeded, and on a re-tap of its tab
        showTab(tabBar, 4);
        // The 我的 fragment's root view is the SwipeRefreshLayout that is pulled below.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.getSupportFragmentManager().findFragmentByTag(Constants.TAB_MINE).getView();
        // Waiting for exactly one logged load with the spinner stopped leaves the pull below as
        // the only reload in flight.
        waitUntil(() -> requests("v4/user/myHome").size() == 1 && !swipe.isRefreshing());
        // This reply is primed for the reloads, so the nickname can show once the pull's load
        // returns.
        answer(M + "v4/user/myHome", "{\"code\":\"0000\",\"nickName\":\"青瓷居士\"}");
        // Each pair is an action and a y position: down at 50, moves to 100 and 800, up at 800.
        // That is a 750-pixel drag downward, which puts the layout into the refreshing state
        // checked next.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}}) {
            // Arguments in order: downTime 0, eventTime 0, the action, x 100, the step's y,
            // metaState 0.
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
        assertTrue(swipe.isRefreshing());
        // the host runs no draw pass, so the spinner's end-of-animation call to its listener is made here
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The listener is a private field read by reflection, so this breaks if the support
        // library renames it.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("青瓷居士"));
        showTab(tabBar, 4);
        // Three loads in all: the first one, the pull's reload and the re-tap's reload.
        waitUntil(() -> requests("v4/user/myHome").size() == 3);

        // a notice pushed to the user's channel shows as a count on the message tab
        TextView count = (TextView) tabBar.getChildAt(3).findViewById(R.id.main_tab_num);
        // The count on the message tab stays hidden until a notice arrives.
        assertEquals(View.GONE, count.getVisibility());
        Intent push = new Intent("com.albevio.artmall.push.action");
        // The payload rides in the push library's data extra, and its channel is user 1001's
        // channel.
        push.putExtra("com.avos.avoscloud.Data", "{\"id\":\"9\",\"type\":\"13\",\"title\":\"系统通知\",\"channel\":\"asu1001\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Idling the main looper delivers the broadcast to its receivers before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());

        // a push to another user's channel is not counted
        push.putExtra("com.avos.avoscloud.Data", "{\"id\":\"9\",\"type\":\"13\",\"title\":\"系统通知\",\"channel\":\"asu1002\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1.
        assertEquals("1", count.getText().toString());
    }

    private void showTab(ViewGroup tabBar, int index) {
        tabBar.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the fragment in main_content that is added and not hidden. The hidden check tells
     * the shown tab from others still added, and null means none matched.
     */
    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.main_content && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
