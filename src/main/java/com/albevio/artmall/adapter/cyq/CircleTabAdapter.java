/*
 * Supplies a circle's tab pages to a ViewPager: the count and titles come from navs, and the page
 * at each index is taken from the fragments list, which must have at least as many entries as
 * navs. notifyDataSetChanged and getItemPosition work together so that the pager rebuilds its
 * pages after a change.
 */
package com.albevio.artmall.adapter.cyq;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.albevio.artmall.entities.cyp.CircleNav;
import com.albevio.artmall.fragment.circle.CircleSubFragment;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CircleTabAdapter extends FragmentPagerAdapter {
    private ArrayList<CircleNav> navs;
    private List<CircleSubFragment> fragments;
    private int mChildCount;
    private String circleId;

    /**
     * Constructor.
     *
     * @param fm the fragment manager used to manage the Fragments.
     */
    public CircleTabAdapter(FragmentManager fm, String circleId, ArrayList<CircleNav> navs, List<CircleSubFragment> fragments) {
        super(fm);
        this.circleId = circleId;
        this.navs = navs;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        LogUtil.i(position);
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Returns 0 when navs is empty, so getPageTitle and getItem are never asked for an index.
        return Utils.isEmptyList(navs) ? 0 : navs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return navs.get(position).getNavName();
    }

    @Override
    public int getItemPosition(Object object) {
        // After a notify, the first getCount() position checks return POSITION_NONE, which makes
        // the pager drop and re-request those pages. For example, with 3 tabs, three checks return
        // NONE and later checks fall back to the default.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The counter is set before calling super, so the position checks made during that call
        // already see it.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }
}
