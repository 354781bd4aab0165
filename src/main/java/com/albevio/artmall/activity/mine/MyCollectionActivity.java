/*
 * Shows a two-tab collection screen where a radio group swaps fragments into one container; each
 * tab's fragment is created on first selection and reused after.
 */
package com.albevio.artmall.activity.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.fragment.MyCollectionGoodsFragment;

/**
 * 我的藏品界面
 *
 */
public class MyCollectionActivity extends AbstractActivity implements RadioGroup.OnCheckedChangeListener{

	private RadioGroup rg;

	private PopupWindow popupWindow;
	
	private FragmentManager fm;
	private BaseFragment goodsF;
	private BaseFragment dynamicF;
	private BaseFragment currentF;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is in place when the base class's onCreate runs.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		rg = (RadioGroup) findViewById(R.id.rg);
		// The listener is registered before rb1 is checked, so that check can fire
		// onCheckedChanged and show the first tab.
		rg.setOnCheckedChangeListener(this);
		if (fm == null) {
			fm = getSupportFragmentManager();
		}
		rg.check(R.id.rb1);
	}
	private void loadDate(boolean isShowDialog){
		
	}
	
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb1:
			if (goodsF == null) {
				goodsF = new MyCollectionGoodsFragment();
			}
			currentF = goodsF;
			break;
		case R.id.rb2:
			// The second tab also uses MyCollectionGoodsFragment, as a separate instance.
			if (dynamicF == null) {
				dynamicF = new MyCollectionGoodsFragment();
			}
			currentF = dynamicF;
			break;
		default:
			break;
		}
		// For an unknown id, currentF keeps the last chosen fragment, which is put back in place.
		if(currentF!=null){
			FragmentTransaction mFragementTransaction = fm.beginTransaction();
			mFragementTransaction.replace(R.id.rely4, currentF);
			mFragementTransaction.commit();
		}
	}
	
}
