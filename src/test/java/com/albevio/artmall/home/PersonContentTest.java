/*
 * Opens a profile the way a post's avatar does, through PersonCenterActivity.toMineActivity on a
 * running MainActivity. It then checks how many content tabs appear and what each tab asks the
 * backend for. For the signed-in user's own id there are three tabs and three userPage requests,
 * one per type 1, 2 and 3; for another id there is one tab and one request carrying that id.
 * params gathers one parameter across requests in order, and firstShownList picks the first tab's
 * list out of the pager's children.
 */
package com.albevio.artmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.cyq.ArticleDetailsActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile's content tabs: the owner sees 我的发表/我的喜欢/我的转载, each loading its own kind of
 * content; another user's page has the one tab, asked for with that user's id; a row opens its post.
 */
public class PersonContentTest extends AppTestBase {

    private static final String M = "apimuseum.shop.example/api/";

    /** As a post's author avatar opens a profile: PersonCenterActivity.toMineActivity. */
    private PersonCenterActivity openProfile(String userId) {
        // toMineActivity is given main as its context, so the started Intent is taken from main
        // and the profile is built from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonCenterActivity.toMineActivity(main, userId);
        Intent toPerson = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PersonCenterActivity.class, toPerson).setup().get();
    }

    /**
     * Values follow the order of the given list, so the result can be compared as one string.
     */
    private static List<String> params(List<backend.BackendServer.Request> requests, String name) {
        List<String> values = new ArrayList<>();
        for (backend.BackendServer.Request r : requests) {
            values.add(r.param(name));
        }
        return values;
    }

    @Test
    public void ownProfileHasThreeContentTabsAndARowOpensItsPost() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v3/user/userCenter", "{\"code\":\"0000\",\"nickname\":\"青瓷居士\",\"fansNum\":\"3\",\"focusNum\":\"1\"}");
        answer(M + "v3/user/userPage", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":[{\"id\":\"401\",\"type\":\"3\","
                + "\"title\":\"朱泥西施壶\",\"content\":\"请壶友们品鉴\",\"user\":{\"id\":\"1001\",\"nickname\":\"青瓷居士\"},"
                + "\"attainfos\":[],\"praises\":[],\"comments\":[]}]}");
        final PersonCenterActivity person = openProfile("1001");
        TabLayout tabs = (TabLayout) person.findViewById(R.id.tab_person);
        assertEquals(3, tabs.getTabCount());
        assertEquals("我的发表", tabs.getTabAt(0).getText().toString());
        assertEquals("我的喜欢", tabs.getTabAt(1).getText().toString());
        assertEquals("我的转载", tabs.getTabAt(2).getText().toString());
        // The three tabs load separately, so the test waits until all three have asked.
        waitUntil(() -> requests("v3/user/userPage").size() == 3);
        List<String> types = params(requests("v3/user/userPage"), "type");
        // Compared as a set because the order in which the tabs send their requests is not
        // asserted.
        assertTrue(types.containsAll(java.util.Arrays.asList("1", "2", "3")));
        // one's own page asks with an empty toUserId
        assertEquals("[, , ]", params(requests("v3/user/userPage"), "toUserId").toString());
        // Each tab starts at page 1.
        assertEquals("[1, 1, 1]", params(requests("v3/user/userPage"), "pageNo").toString());

        final View pager = person.findViewById(R.id.vp_person);
        waitUntil(() -> texts(pager).contains("朱泥西施壶"));
        // Every tab got the same reply, so the title alone does not tell which list is the first
        // tab.
        RecyclerView first = firstShownList(pager);
        first.getChildAt(0).performClick();
        Intent toPost = shadowOf(person).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), toPost.getComponent().getClassName());
        // The post id 401 goes as KEY and its type 3 as KEY2.
        assertEquals("401", toPost.getStringExtra("KEY"));
        assertEquals("3", toPost.getStringExtra("KEY2"));
    }

    @Test
    public void anotherUsersProfileHasOnlyTheirPosts() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v3/user/userCenter", "{\"code\":\"0000\",\"nickname\":\"紫砂老陈\",\"isFocus\":\"0\"}");
        answer(M + "v3/user/userPage", "{\"code\":\"0000\",\"totalPage\":\"1\",\"result\":[]}");
        final PersonCenterActivity person = openProfile("1002");
        assertEquals(1, ((TabLayout) person.findViewById(R.id.tab_person)).getTabCount());
        waitUntil(() -> requests("v3/user/userPage").size() == 1);
        // The other user's id goes as toUserId, and only type 1 is asked for.
        assertEquals("1002", requests("v3/user/userPage").get(0).param("toUserId"));
        assertEquals("1", requests("v3/user/userPage").get(0).param("type"));
    }

    /**
     * All lists hold the same title; a left edge of 0 selects the one laid out at the pager's
     * origin, the first tab.
     */
    private static RecyclerView firstShownList(View pager) {
        android.view.ViewGroup group = (android.view.ViewGroup) pager;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView && texts(child).contains("朱泥西施壶")
                    && child.getLeft() == 0) {
                return (RecyclerView) child;
            }
        }
        // Fails the test instead of returning null when no child qualifies.
        throw new AssertionError("no list on the first tab");
    }
}
