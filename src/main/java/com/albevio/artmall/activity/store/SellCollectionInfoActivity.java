/*
 * Shows the picture-and-text detail of a commodity for sale in a ViewPager that holds a single
 * CollectionInfoFragment. onCreate sets the layout and finds the pager before initData builds the
 * pager's adapter. The commodity reaches the fragment only through the "COMMODITY" intent extra,
 * which is copied into the fragment's arguments.
 */
package com.albevio.artmall.activity.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.adapter.MyFragmentPagerAdapter;
import com.albevio.artmall.fragment.CollectionInfoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文详情（出售）
 * */
public class SellCollectionInfoActivity extends AbstractActivity{
	private ViewPager vpCollectionInfo;
	private MyFragmentPagerAdapter myFragmentPagerAdapter;
	private RadioGroup rgSwitch;
	private RadioButton rbCpjs,rbYsj,rbJjgs,rbLcyx;
	private int index = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_info);
		initView();
		initData();
	}

	private void initView() {
		vpCollectionInfo = (ViewPager)findViewById(R.id.vp_collection_info);
	}

	private void initData() {
		titleText.setText("图文详情");
		
		Bundle bundle = new Bundle();
		index = getIntent().getIntExtra("INDEX", 0);
		// The commodity is passed along exactly as received from the intent, so the fragment sees
		// whatever object the caller put under "COMMODITY".
		bundle.putSerializable("COMMODITY",getIntent().getSerializableExtra("COMMODITY"));
		List<Fragment> fragments = new ArrayList<Fragment>();
		CollectionInfoFragment infoFragment = new CollectionInfoFragment();
		// Arguments are attached before the fragment goes into the adapter, so they are in place
		// by the time the pager shows it.
		infoFragment.setArguments(bundle);
		fragments.add(infoFragment);
		myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		vpCollectionInfo.setAdapter(myFragmentPagerAdapter);
	}
}
