/*
 * Builds the home screen as a two-page ViewPager whose TabLayout is placed in the host activity's
 * title area rather than in this fragment's own layout. The tab strip is inflated on its own, put
 * into the activity's title container in onCreateView, and put back whenever the fragment is shown
 * again. Each tab gets a custom view whose label colour the page listener switches. The first
 * tab's view also holds the dot that setHomePointVisible toggles. Two floating buttons open other
 * screens.
 */
package com.albevio.artmall.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.PublicDynamicActivity;
import com.albevio.artmall.activity.SelectPhotoActivity;
import com.albevio.artmall.adapter.home.HomeTabAdapter;
import com.albevio.artmall.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by casting the context in onAttach, so attaching to any activity other than MainActivity
     * throws ClassCastException. onCreate uses it for colours, which relies on onAttach having run
     * first.
     */
    private MainActivity activity;
    private HomeTabAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * Parallel to titles: index i of both lists describes tab and page i. refreshCurrent and
     * getTabView index them by tab position.
     */
    private ArrayList<HomeSubFragment> fragments;
    private ArrayList<String> titles;
    /**
     * Colour for labels of unselected tabs, while selectColor is for the current tab. Both are
     * resolved in onCreate, before onCreateView builds the tabs that use them.
     */
    private int normallColor;
    private int selectColor;
    /**
     * Dot inside the first tab's custom view. It is null until getTabView(0) runs in onCreateView,
     * so calling setHomePointVisible earlier throws NullPointerException.
     */
    private ImageView homePoint;

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        activity = (MainActivity) mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectColor = ContextCompat.getColor(activity, R.color.white);
        normallColor = ContextCompat.getColor(activity, R.color.cf5a3a3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_new, container, false);

        // Inflated without a parent because it is added to the activity's title layout, not to
        // this fragment's view.
        tabLayout = (TabLayout) LayoutInflater.from(activity).inflate(R.layout.main_title_tab, null);
        mViewPager = (ViewPager) view.findViewById(R.id.vp);

        view.findViewById(R.id.fab).setOnClickListener(this);
        view.findViewById(R.id.fab2).setOnClickListener(this);

        //TAB标签页
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // The order must match the fragments added below: tab 0 pairs with newInstance(1) and tab
        // 1 with newInstance(0).
        titles.add("我的圈");
        titles.add("精选");


        adapter = new HomeTabAdapter(getChildFragmentManager());

        fragments.add(HomeSubFragment.newInstance(1));
        fragments.add(HomeSubFragment.newInstance(0));

        adapter.setTitles(titles);
        adapter.setFragments(fragments);


        mViewPager.setAdapter(adapter);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // setupWithViewPager repopulates the tabs from the adapter's titles, so the custom views
        // are applied only after this call.
        tabLayout.setupWithViewPager(mViewPager);
        // Clearing first leaves this tab strip as the only child of the shared title layout.
        // onHiddenChanged repeats the same two steps.
        activity.getTitleLayout().removeAllViews();
        activity.getTitleLayout().addView(tabLayout);

        //自定义
        //每一次tab设置的view
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(getTabView(i));
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both tab labels are recoloured on every selection, and only tabs 0 and 1 are
                // handled. For example, selecting position 1 turns tab 0 to normallColor and tab 1
                // to selectColor.
                if (position == 0) {
                    TextView tv = ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabhome_view_tabname));
                    tv.setTextColor(selectColor);
                } else {
                    TextView tv = ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabhome_view_tabname));
                    tv.setTextColor(normallColor);
                }
                if (position == 1) {
                    TextView tv = ((TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tabhome_view_tabname));
                    tv.setTextColor(selectColor);
                } else {
                    TextView tv = ((TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tabhome_view_tabname));
                    tv.setTextColor(normallColor);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    /**
     * Uses the tab strip's selected index, which setupWithViewPager keeps in step with the pager,
     * to pick the page to refresh. It needs onCreateView to have run, because fragments is null
     * before then.
     */
    public void refreshCurrent() {
        HomeSubFragment tempFragment = fragments.get(tabLayout.getSelectedTabPosition());
        tempFragment.refresh();
    }

    /**
     * Each call inflates a new view labelled titles.get(position). Only position 0 captures the
     * dot and starts with selectColor, matching the pager's initial page 0; other labels keep the
     * layout's own colour until a page is selected.
     */
    public View getTabView(int position) {
        View view = View.inflate(activity, R.layout.view_tab_home, null);
        TextView tv = (TextView) view.findViewById(R.id.tabhome_view_tabname);
        tv.setText(titles.get(position));

        if (position == 0) {
            homePoint = (ImageView) view.findViewById(R.id.tabhome_view_point);
            tv.setTextColor(selectColor);
        }
        return view;
    }

    // 设置小红点显示与否
    public void setHomePointVisible(boolean show) {
        if (show) {
            homePoint.setVisibility(View.VISIBLE);
        } else {
            homePoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each time the fragment becomes visible again, the title layout is emptied and this
     * fragment's tab strip is added back. Nothing happens when it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            activity.getTitleLayout().removeAllViews();
            activity.getTitleLayout().addView(tabLayout);
        }
    }

    @Override
    public void onClick(View v) {
        // fab opens PublicDynamicActivity with no extras. fab2 opens SelectPhotoActivity with the
        // IMAGE_TYPE extra set to the same string as its key.
        switch (v.getId()) {
            case R.id.fab:
                Intent intent = new Intent(getActivity(), PublicDynamicActivity.class);
                startActivity(intent);
                break;
            case R.id.fab2:
                Intent intent2 = new Intent(getActivity(), SelectPhotoActivity.class);
                intent2.putExtra("IMAGE_TYPE", "IMAGE_TYPE");
                startActivity(intent2);
                break;
            default:
                break;

        }
    }
}
