package com.albevio.artmall.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a tab bar: the fragments and their titles, in the same order, both set by the caller
 * before the adapter is attached.
 */
public class HomeTabAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private ArrayList<T> fragments = new ArrayList<T>();
    private ArrayList<String> titles = new ArrayList<String>();

    public HomeTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(ArrayList<String> titles) {
        // Titles are matched to fragments by index, so both lists must be in the same order.
        this.titles = titles;
    }

    public void setFragments(ArrayList<T> fragments) {
        // The list is kept by reference, and the page count follows its size.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page without a title at its index gets an empty title instead of an index error.
        return position < titles.size() ? titles.get(position) : "";
    }
}
