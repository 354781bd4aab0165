/*
 * Shows three inflated help pages in a ViewPager. The button on the third page records the current
 * version code in the user's preferences under "VERSION_CODE" and then moves on to MainActivity.
 */
package com.albevio.artmall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.albevio.artmall.R;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.VersionMsgUtil;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends AbstractActivity{
	private ViewPager viewpager;
	private List<View> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_view);
		list=new ArrayList<View>();
	    View helpView1 = LayoutInflater.from(this).inflate(R.layout.help_1_view, null);
        View helpView2 = LayoutInflater.from(this).inflate(R.layout.help_2_view,null);
        View helpView3 = LayoutInflater.from(this).inflate(R.layout.help_3_view,null);
        
        Button btn_1 = (Button) helpView3.findViewById(R.id.btn_1);
        btn_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HelpActivity.this.finish();
				// Stores the version code from VersionMsgUtil in the preferences instance keyed by
				// App.getInstance().getUserId_2().
				SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).savaInt("VERSION_CODE", VersionMsgUtil.instance.getVersionCode());
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				Intent intent = new Intent(HelpActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
        
        list.add(helpView1);
        list.add(helpView2);
        list.add(helpView3);
        viewpager=(ViewPager)findViewById(R.id.viewpager);
        viewpager.setAdapter(new MyViewPagerAdapter());
	}
	
	 /**
	  * Pages are the same three View objects kept in list, not new ones created per position.
	  */
	 class MyViewPagerAdapter extends PagerAdapter{

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0==arg1;
			}
			
			/**
			 * Returns the page view itself as the key, which is why isViewFromObject can compare
			 * by identity.
			 */
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(list.get(position));
				return list.get(position);
			}

			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the view detaches it from the pager, so instantiateItem can add the
				// same instance again later; a view that still has a parent cannot be added to
				// another container.
				container.removeView(list.get(position));
			}
			
		}
}
