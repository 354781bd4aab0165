/*
 * Checks the 私博馆 tab of MainActivity, reached by tapping the third child of the tab bar. list
 * searches PrivateFragment's child fragments for the PrivateSubFragment whose KEY argument equals
 * the type "0", "1" or "2", and returns its ListView. indexRequests filters the home index
 * requests by that same type. One index reply serves all three sub-pages, so the tests tell their
 * requests apart only by the type parameter. The tests cover first load and paging, the filter
 * action after switching tabs, and a failed load.
 */
package com.albevio.artmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.newprivatemuseum.PrivateFilterActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.fragment.newprivatehall.PrivateFragment;
import com.albevio.artmall.fragment.newprivatehall.PrivateSubFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The 私博馆 tab: its three sub-pages (私博馆/艺术馆/手工坊) each load their own type of museums,
 * the list pages on when it stops at its last row, a row opens the museum, and 筛选 in the title
 * opens the filter.
 */
public class PrivateHallTest extends AppTestBase {

    /**
     * The single path every sub-page loads from.
     */
    private static final String INDEX = "apimuseum.shop.example/api/v2/home/index";

    private MainActivity openPrivateTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static ListView list(MainActivity main, String type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivateFragment) {
                for (Fragment sub : f.getChildFragmentManager().getFragments()) {
                    // A sub-page matches when the KEY argument it was created with equals the
                    // asked type.
                    if (sub instanceof PrivateSubFragment && type.equals(sub.getArguments().getString("KEY"))) {
                        return (ListView) sub.getView().findViewById(R.id.l2);
                    }
                }
            }
        }
        // Fails the test instead of returning null when no sub-page has that type.
        throw new AssertionError("no sub-page " + type);
    }

    private List<BackendServer.Request> indexRequests(String type) {
        List<BackendServer.Request> found = new ArrayList<>();
        for (BackendServer.Request r : requests("v2/home/index")) {
            if (type.equals(r.param("type"))) {
                found.add(r);
            }
        }
        return found;
    }

    @Test
    public void subPagesLoadTheirTypePageOnAndOpenAMuseum() throws Exception {
        signIn("1001", "青瓷居士");
        // totalPage 2 means a second page exists, so the first page ends with a loading footer
        // rather than the end text.
        answer(INDEX, "{\"code\":\"0000\",\"totalPage\":\"2\",\"record\":[],\"result\":[{\"museumId\":\"301\","
                + "\"museumName\":\"陈氏紫砂私博馆\",\"type\":\"私博馆\",\"pageDate\":\"2026-12-01 10:00:00\",\"pictureSet\":[]}]}");
        final MainActivity main = openPrivateTab();
        final ListView first = list(main, "0");
        // All three adapters must be set before their requests are checked, since each sub-page
        // loads on its own.
        waitUntil(() -> first.getAdapter() != null && list(main, "1").getAdapter() != null
                && list(main, "2").getAdapter() != null);
        waitUntil(() -> texts(first).contains("陈氏紫砂私博馆"));
        // The 加载中 footer shows because page 1 of 2 is loaded.
        assertTrue(texts(first).contains("加载中"));
        for (String type : new String[] {"0", "1", "2"}) {
            assertEquals(1, indexRequests(type).size());
            assertEquals("1", indexRequests(type).get(0).param("pageNo"));
            // Each type asks for 5 rows for the signed-in user 1001.
            assertEquals("5", indexRequests(type).get(0).param("pageSize"));
            assertEquals("1001", indexRequests(type).get(0).param("whoId"));
        }

        // the list stops on its last row: page 2 comes with the date of page 1's first museum
        answer(INDEX, "{\"code\":\"0000\",\"totalPage\":\"2\",\"record\":[],\"result\":[{\"museumId\":\"302\","
                + "\"museumName\":\"紫砂二号馆\",\"type\":\"私博馆\",\"pageDate\":\"2026-11-01 10:00:00\",\"pictureSet\":[]}]}");
        // The listener is driven by hand: onScroll reports the visible rows reaching the total
        // count, and the idle state then triggers the next page.
        AbsListView.OnScrollListener scroll = shadowOf(first).getOnScrollListener();
        scroll.onScroll(first, 0, first.getChildCount(), first.getCount());
        scroll.onScrollStateChanged(first, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> texts(first).contains("紫砂二号馆"));
        assertTrue(texts(first).contains("陈氏紫砂私博馆"));
        // After page 2 of 2 the footer turns to the end text, and page 1's rows stay above the new
        // ones.
        assertTrue(texts(first).contains("没有更多数据了"));
        assertEquals("2", indexRequests("0").get(1).param("pageNo"));
        assertEquals("2026-12-01 10:00:00", indexRequests("0").get(1).param("pageDate"));

        // a row opens its museum (row 0 is the recommend header)
        first.performItemClick(first.getChildAt(1), 1, 0);
        Intent toMuseum = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivateMuseumDetailsAcitvity.class.getName(), toMuseum.getComponent().getClassName());
        // Position 1 is the first museum, 301, sent as the privatemuseum extra.
        assertEquals("301", toMuseum.getStringExtra("privatemuseum"));
    }

    @Test
    public void filterInTheTitleOpensTheFilterScreenAgainAfterAnotherTab() throws Exception {
        MainActivity main = openPrivateTab();
        ViewGroup tabBar = (ViewGroup) main.findViewById(R.id.main_tab_bar);
        // Visiting tab 3 and coming back checks that the 筛选 action is put back in the title when
        // the tab shows again.
        tabBar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tabBar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView filter = (TextView) main.getTitleLayout().findViewById(R.id.title_right_tv);
        assertEquals("筛选", filter.getText().toString());
        filter.performClick();
        assertEquals(PrivateFilterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadSaysTheNetworkIsUnsteady() throws Exception {
        signIn("1001", "青瓷居士");
        final MainActivity main = openPrivateTab();
        // No index reply is set in this test, so the load fails with the network toast.
        waitUntil(() -> "当前网络不稳定，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, list(main, "0").getAdapter());
        // The list keeps a null adapter, and type 0 is asked exactly once, with no retry.
        assertEquals(1, indexRequests("0").size());
    }
}
