package com.albevio.artmall.circle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.fragment.circle.CircleFragment;
import com.albevio.artmall.fragment.home.HomeFragment;
import com.albevio.artmall.fragment.home.HomeSubFragment;
import com.albevio.artmall.system.Constants;

import org.junit.After;
import org.robolectric.Robolectric;

/**
 * What the circle tests share: the museum server's address, MainActivity with a tab shown, the
 * list a tab shows and a tap on one of its rows.
 */
public abstract class CircleTestBase extends AppTestBase {

    /**
     * Answers are registered under this address plus the API path, and requests are looked up by
     * that path.
     */
    protected static final String M = "apimuseum.shop.example/api/";

    /** Joining or quitting a circle tells the 我的圈 page to reload; that flag is left as found. */
    @After
    public void clearJoinedCircleFlag() {
        // The flag is static and outlives a test. Without the reset, one test's join would be seen
        // by the next.
        HomeSubFragment.joinedCirclerefresh = false;
    }

    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected void showTab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(index).performClick();
        // Idling the main looper lets the tab's fragment transaction run, so its views exist
        // before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the 圈子 tab. */
    protected ListView circleList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) {
                // This throws AssertionError if the 圈子 tab was never shown.
                return (ListView) f.getView().findViewById(R.id.lv1);
            }
        }
        throw new AssertionError("no circle tab");
    }

    /** The list of one page of the 盘道 tab: KEY 1 is 我的圈, 0 is 精选. */
    protected ListView homeList(MainActivity main, int type) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(Constants.TAB_HOME);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Pages whose view is not yet created are skipped. The first created page of that type
            // is returned.
            if (f instanceof HomeSubFragment && f.getArguments().getInt("KEY") == type && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.lv1);
            }
        }
        throw new AssertionError("no home page " + type);
    }

    /** A tap on the list row at the adapter position (headers counted), as the list reports it. */
    protected void tapRow(ListView list, int position) {
        // A fresh row is built with no convertView. The click goes through the list's own item
        // listener with the adapter's position and id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        // Idling the looper lets what the click posts, such as a started activity or a toast,
        // happen before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
