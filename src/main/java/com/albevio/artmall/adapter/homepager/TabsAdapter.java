/*
 * Provides the tabs of a user's content page. It shows three tabs when Utils.isMySelf(userId) is
 * true and one tab otherwise. Each tab is a ContentFrament for the same user, told by a type code
 * "1", "2" or "3" which list to show.
 */
package com.albevio.artmall.adapter.homepager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.albevio.artmall.fragment.homepage.ContentFrament;
import com.albevio.artmall.util.Utils;

public class TabsAdapter extends FragmentPagerAdapter {

    private String userId;


    public TabsAdapter(FragmentManager fm, String userId) {
        super(fm);
        this.userId = userId;
    }

    @Override
    public int getCount() {
        // When the user is someone else only tab 0 exists, so only the "1" list and the first
        // title are used.
        return Utils.isMySelf(userId) ? 3 : 1;
    }

    @Override
    public Fragment getItem(int i) {
        ContentFrament fragment = null;
        // An index outside 0 to 2 leaves the fragment null.
        switch (i) {
            case 0:
                fragment = ContentFrament.newInstance(userId,"1");
                break;
            case 1:
                fragment = ContentFrament.newInstance(userId,"2");
                break;
            case 2:
            fragment = ContentFrament.newInstance(userId,"3");
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        // The titles do not depend on the tab count, and an unknown position gets an empty title.
        switch (position) {
            case 0:
                title = "我的发表";
                break;
            case 1:
                title = "我的喜欢";
                break;
            case 2:
                title = "我的转载";
                break;
        }
        return title;
    }
}
