/*
 * Robolectric tests of FilterActivity, opened from CircleFragment's search bar inside
 * MainActivity. Typing a keyword sends one request to the filter endpoint, whose users, circles
 * and museums fill the 综合 tab's list; each section's more link opens FilterResultActivity for that
 * kind, which loads its own endpoint. A search with no reply set shows a network toast, and typing
 * still works after a second search screen has been destroyed.
 */
package com.albevio.artmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.filter.FilterActivity;
import com.albevio.artmall.activity.filter.FilterResultActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.fragment.circle.CircleFragment;
import com.albevio.artmall.fragment.filter.FilterAllFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Search from the circle tab's search bar: a keyword brings users, circles and museums on the
 * 综合 tab, and each section's "more" link opens the full list of that kind for the keyword.
 */
public class FilterTest extends AppTestBase {

    /**
     * Base path of the museum API; each reply is set against this prefix plus an endpoint.
     */
    private static final String M = "apimuseum.shop.example/api/";

    /** The search screen as the circle tab's search bar opens it. */
    private FilterActivity openSearch() throws Exception {
        // An empty circle index is enough for the circle tab to build its view.
        answer(M + "v2/circle/index", "{\"code\":\"0000\",\"totalPage\":\"1\",\"entry\":[],\"joined\":[],\"circles\":[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        // Waiting for the index request makes sure CircleFragment has a view to search.
        waitUntil(() -> !requests("v2/circle/index").isEmpty());
        View searchBar = null;
        // The search bar is found through the fragment's own view; with no CircleFragment it stays
        // null and the click below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) {
                searchBar = f.getView().findViewById(R.id.et1);
            }
        }
        searchBar.performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), toSearch.getComponent().getClassName());
        // Built from the started intent so the screen opens just as the app starts it.
        return Robolectric.buildActivity(FilterActivity.class, toSearch).setup().get();
    }

    /**
     * Returns the 综合 tab's list, or throws if that fragment is missing.
     */
    private static RecyclerView allList(FilterActivity search) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof FilterAllFragment) {
                return (RecyclerView) f.getView().findViewById(R.id.rv1);
            }
        }
        throw new AssertionError("no 综合 tab");
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp") // a screen tall enough for the three sections
    public void keywordFindsUsersCirclesAndMuseumsAndMoreOpensEachList() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v5/filter/filter", "{\"code\":\"0000\",\"totalPage\":\"1\",\"usersNextPage\":\"1\",\"circlesNextPage\":\"1\","
                + "\"museumsNextPage\":\"1\",\"users\":[{\"id\":\"1002\",\"nickname\":\"紫砂老陈\"}],"
                + "\"circles\":[{\"id\":\"201\",\"name\":\"紫砂壶友会\",\"memberCount\":\"12\",\"postsCount\":\"30\"}],"
                + "\"museums\":[{\"museumId\":\"301\",\"museumName\":\"陈氏紫砂私博馆\",\"type\":\"私博馆\",\"ownerId\":\"1009\",\"pictureSet\":[]}],\"posts\":[]}");
        final FilterActivity search = openSearch();
        EditText input = (EditText) search.findViewById(R.id.et1);

        // the search key with nothing typed asks for a keyword and sends nothing
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        // Typing alone starts the search, with no key press.
        input.setText("紫砂");
        final RecyclerView list = allList(search);
        waitUntil(() -> texts(list).contains("陈氏紫砂私博馆"));
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("紫砂老陈", "紫砂壶友会")));
        assertEquals(1, requests("v5/filter/filter").size());
        assertEquals("紫砂", requests("v5/filter/filter").get(0).param("keyword"));
        // The first page is requested, pageNo 1.
        assertEquals("1", requests("v5/filter/filter").get(0).param("pageNo"));
        assertEquals("1001", requests("v5/filter/filter").get(0).param("whoId"));
        // the museum's avatar opens its owner's page, pictures or not
        list.getChildAt(2).findViewById(R.id.img9).performClick();
        Intent toOwner = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), toOwner.getComponent().getClassName());
        assertEquals("1009", toOwner.getStringExtra("userId"));

        // each section's "more" opens the full list of its kind: 0 users, 1 circles, 2 museums
        answer(M + "v5/filter/users", "{\"code\":\"0000\",\"hasNextPage\":\"0\",\"members\":[{\"id\":\"1002\",\"nickname\":\"紫砂老陈\"},"
                + "{\"id\":\"1003\",\"nickname\":\"紫砂小王\"}]}");
        answer(M + "v5/filter/circles", "{\"code\":\"0000\",\"totalPage\":\"1\",\"joined\":[],"
                + "\"circles\":[{\"id\":\"202\",\"name\":\"紫砂新友会\",\"memberCount\":\"3\",\"postsCount\":\"4\"}]}");
        answer(M + "v5/filter/museums", "{\"code\":\"0000\",\"totalPage\":\"1\","
                + "\"result\":[{\"museumId\":\"302\",\"museumName\":\"紫砂二号馆\",\"type\":\"私博馆\",\"pictureSet\":[]}]}");
        // Index kind matches both the section's child position and the KEY2 extra, 0 users, 1
        // circles, 2 museums.
        String[] paths = {"v5/filter/users", "v5/filter/circles", "v5/filter/museums"};
        String[] shown = {"紫砂小王", "紫砂新友会", "紫砂二号馆"};
        for (int kind = 0; kind < 3; kind++) {
            list.getChildAt(kind).findViewById(R.id.tv11).performClick();
            Intent toMore = shadowOf(search).getNextStartedActivity();
            assertEquals(FilterResultActivity.class.getName(), toMore.getComponent().getClassName());
            assertEquals("紫砂", toMore.getStringExtra("KEY"));
            assertEquals(kind, toMore.getIntExtra("KEY2", -1));
            final FilterResultActivity more = Robolectric.buildActivity(FilterResultActivity.class, toMore).setup().get();
            final String expected = shown[kind];
            // Each expected name is in only that kind's own reply, so seeing it proves the result
            // screen loaded from its endpoint.
            waitUntil(() -> texts(more.getWindow().getDecorView()).contains(expected));
            assertEquals("紫砂", requests(paths[kind]).get(0).param("keyword"));
            assertEquals("1", requests(paths[kind]).get(0).param("pageNo"));
        }

        // with text in the field the button beside it clears the text
        search.findViewById(R.id.img2).performClick();
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aFailedSearchSaysTheNetworkIsPoor() throws Exception {
        signIn("1001", "青瓷居士");
        // No filter reply is set in this test, so the request fails.
        final FilterActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et1)).setText("紫砂");
        waitUntil(() -> "您当前网络状态不佳，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("紫砂", requests("v5/filter/filter").get(0).param("keyword"));
        // The failed search leaves the list with no text at all.
        assertTrue(texts(allList(search)).isEmpty());
    }

    @Test
    public void typingSearchesAfterASecondSearchScreenWasClosed() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v5/filter/filter", "{\"code\":\"0000\",\"totalPage\":\"1\",\"usersNextPage\":\"1\",\"circlesNextPage\":\"1\","
                + "\"museumsNextPage\":\"1\",\"users\":[{\"id\":\"1002\",\"nickname\":\"紫砂老陈\"}],"
                + "\"circles\":[],\"museums\":[],\"posts\":[]}");
        final FilterActivity search = openSearch();
        // a second search screen opens on top and is closed again
        Robolectric.buildActivity(FilterActivity.class, search.getIntent()).setup().pause().stop().destroy();

        ((EditText) search.findViewById(R.id.et1)).setText("紫砂");
        final RecyclerView list = allList(search);
        waitUntil(() -> texts(list).contains("紫砂老陈"));
        assertEquals("紫砂", requests("v5/filter/filter").get(0).param("keyword"));
    }
}
