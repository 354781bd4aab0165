/*
 * Gives a ViewPager the search pages from a list passed to setFragments, and gives each position a
 * fixed tab title.
 */
package com.albevio.artmall.activity.filter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.albevio.artmall.fragment.filter.LazyFragment;

import java.util.ArrayList;

public class TabsAdapter extends FragmentPagerAdapter {

    /**
     * Must be set through setFragments before the adapter is attached, since getCount and getItem
     * read it directly.
     */
    private ArrayList<LazyFragment> fragments;

    public TabsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past 5 get an empty title; the titles follow the order in which FilterActivity
        // adds its fragments.
        String s = "";
        switch (position) {
            case 0:
                s = "综合";
                break;
            case 1:
                s = "圈子";
                break;
            case 2:
                s = "私博馆";
                break;
            case 3:
                s = "用户";
                break;
            case 4:
                s = "藏品";
                break;
            case 5:
                s = "盘道";
                break;
        }
        return s;
    }

    public void setFragments(ArrayList<LazyFragment> fragments) {
        this.fragments = fragments;
    }
}
