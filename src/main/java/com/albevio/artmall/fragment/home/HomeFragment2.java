/*
 * Shows the home screen as a tab host with two tabs, "最新" and "关注", each hosting a HomeSubFragment
 * whose argument bundle holds the tab index under "KEY". A floating action menu offers two
 * buttons, one opening PublicDynamicActivity and one opening SelectPhotoActivity. Tab labels are
 * plain TextViews that updateTab restyles whenever the current tab changes. refreshCurrent lets a
 * caller reload the visible tab's fragment.
 */
package com.albevio.artmall.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.PublicDynamicActivity;
import com.albevio.artmall.activity.SelectPhotoActivity;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.widget.TabFragmentHost;

/**
 * 首页fragment，包含“最新”和“关注”两个tab
 * 
 */
public class HomeFragment2 extends BaseFragment implements OnClickListener{
	
	private TabFragmentHost mTabHost;
	private FloatingActionMenu menu;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_new2, container, false);
		mTabHost = (TabFragmentHost)view.findViewById(android.R.id.tabhost);
		menu = (FloatingActionMenu) view.findViewById(R.id.fab_m);
		view.findViewById(R.id.fab).setOnClickListener(this);
		view.findViewById(R.id.fab2).setOnClickListener(this);
		
		// The tab host needs the activity and child fragment manager before any addTab call, so
		// setup must come first.
		mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
		
		mTabHost.addTab(mTabHost.newTabSpec("HOME_NEW").setIndicator(createView("  最新  ")), HomeSubFragment.class , getArg(0));
		mTabHost.addTab(mTabHost.newTabSpec("HOME_ATTENTION").setIndicator(createView("  关注  ")), HomeSubFragment.class , getArg(1));
		mTabHost.getTabWidget().setDividerDrawable(R.color.transparent);
		mTabHost.setOnTabChangedListener(new OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				updateTab(mTabHost) ;
			}
		});
		// The change listener fires only on later switches, so this call styles the initial tab.
		updateTab(mTabHost) ;
		menu.setClosedOnTouchOutside(true);	
		return view;
	}
	
	/**
	 * Maps the current tab index to the tag used in its tab spec (0 to "HOME_NEW", 1 to
	 * "HOME_ATTENTION") and finds that child fragment to call refresh on it.
	 */
	public void refreshCurrent(){
		HomeSubFragment tempFragment = null ;
		switch (mTabHost.getCurrentTab()) {
		case 0:
			tempFragment=(HomeSubFragment)getChildFragmentManager().findFragmentByTag("HOME_NEW");
			break;
		case 1:
			tempFragment=(HomeSubFragment)getChildFragmentManager().findFragmentByTag("HOME_ATTENTION");
			break;
		}
		tempFragment.refresh();
	}
	
	/**
	 * Builds the argument bundle for one tab's fragment, with the tab index 0 or 1 under "KEY".
	 */
	private Bundle getArg(int curTab) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY", curTab);
		return bundle;
	}

	/**
	 * Inflates the tab label; the cast means the layout's root must be a TextView, which updateTab
	 * relies on.
	 */
	private View  createView(String s) {
		TextView txt = (TextView) getActivity().getLayoutInflater().inflate(R.layout.private_tabhost_view, null);
		txt.setText(s) ;
		return txt ;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Closes the menu with animation when the fragment is hidden, so it is not still open when
		// shown again.
		if(hidden){
			menu.close(true);
		}
	}
	
	/**
	 * Walks every tab label and styles the selected one at 18 with colour cd93a3a, the rest at 16
	 * with c333333; with tab 1 current, label 0 gets 16 and label 1 gets 18.
	 */
	private void updateTab(TabFragmentHost mTabHost)
	{
	for(int i=0;i<mTabHost.getTabWidget().getChildCount();i++)
	{
	TextView tv = (TextView)mTabHost.getTabWidget().getChildAt(i);
		if(mTabHost.getCurrentTab() == i)
		{
			tv.setTextSize(18);
			tv.setTextColor(getResources().getColor(R.color.cd93a3a));
		}
		else
		{
			tv.setTextSize(16);
			tv.setTextColor(getResources().getColor(R.color.c333333));
		}
	}
	}
	
	@Override
	public void onClick(View v) {
		// The menu is closed before any launch, so it is closed when the user comes back.
		menu.close(true);
		Intent intent;
		switch (v.getId()) {
		case R.id.fab://发布动态
			intent = new Intent(getActivity(), PublicDynamicActivity.class);
			startActivity(intent);
			break;
		case R.id.fab2://选择图片
			intent = new Intent(getActivity(), SelectPhotoActivity.class);
			// SelectPhotoActivity receives the extra "IMAGE_TYPE" with the same string as its
			// value.
			intent.putExtra("IMAGE_TYPE", "IMAGE_TYPE");
			startActivity(intent);
			break;
		}
	}

}
