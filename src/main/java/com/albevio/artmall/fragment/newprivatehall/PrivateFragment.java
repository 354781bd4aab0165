/*
 * Builds a three-page swipeable screen and moves its tab strip and a filter button into the host
 * activity's title bar. onCreateView inflates the pager, creates one PrivateSubFragment per tab
 * with types "0", "1" and "2" in the same order as the titles, and links the tabs to the pager.
 * The title bar is a shared container: this fragment clears it and adds its own views when it is
 * created and again each time it is shown. refreshCurrent relies on the tab order matching the
 * fragment order to reload the visible page.
 */
package com.albevio.artmall.fragment.newprivatehall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.newprivatemuseum.PrivateFilterActivity;
import com.albevio.artmall.adapter.home.HomeTabAdapter;
import com.albevio.artmall.fragment.BaseFragment;

import java.util.ArrayList;

public class PrivateFragment extends BaseFragment implements View.OnClickListener {

    private MainActivity activity;
    private ViewPager mViewPager;

    private HomeTabAdapter adapter;
    private ArrayList<String> titles;
    private ArrayList<PrivateSubFragment> fragments;
    private TabLayout tabLayout;
    private TextView tvScreen;

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // The cast requires the host to be MainActivity, whose title layout receives the tab strip
        // and 筛选.
        activity = (MainActivity) mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_new, container, false);
        // Inflated with no parent so it can be placed in the activity's title layout rather than
        // in this fragment's view.
        tabLayout = (TabLayout) LayoutInflater.from(activity).inflate(R.layout.main_title_tab, null);
        mViewPager = (ViewPager) view.findViewById(R.id.vp);
        // 筛选 goes into the title too, beside the tab strip.
        tvScreen = (TextView) view.findViewById(R.id.title_right_tv);
        ((ViewGroup) view).removeView(tvScreen);
        tvScreen.setOnClickListener(this);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("私博馆");
        titles.add("艺术馆");
        titles.add("手工坊");

        adapter = new HomeTabAdapter<>(getChildFragmentManager());
        fragments.add(PrivateSubFragment.newInstance("0"));
        fragments.add(PrivateSubFragment.newInstance("1"));
        fragments.add(PrivateSubFragment.newInstance("2"));

        adapter.setTitles(titles);
        adapter.setFragments(fragments);

        // With a limit of 3 and only three pages, every sub-fragment stays alive, so switching
        // tabs does not recreate them or reload their data.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setupWithViewPager(mViewPager);
        // Centred tabs leave the title's right end to 筛选.
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Clearing first drops whatever another screen put there, and the adding order puts the
        // tab strip before 筛选.
        activity.getTitleLayout().removeAllViews();
        activity.getTitleLayout().addView(tabLayout);
        activity.getTitleLayout().addView(tvScreen);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Opens the filter screen with no extras; tvScreen is the only view given this listener,
        // so every tap here comes from 筛选.
        getActivity().startActivity(new Intent(getActivity(), PrivateFilterActivity.class));
    }

    public void refreshCurrent() {
        // May only run after onCreateView has created fragments and tabLayout; the selected tab
        // index picks the sub-fragment because both lists were filled in the same order, so tab 2
        // (手工坊) maps to type "2".
        PrivateSubFragment tempFragment = fragments.get(tabLayout.getSelectedTabPosition());
        tempFragment.refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the tab strip and 筛选 are put back because another fragment may have
        // replaced the title bar content.
        if (!hidden) {
            activity.getTitleLayout().removeAllViews();
            activity.getTitleLayout().addView(tabLayout);
            activity.getTitleLayout().addView(tvScreen);
        }

    }
}
