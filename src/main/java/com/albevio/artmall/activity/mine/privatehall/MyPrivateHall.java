package com.albevio.artmall.activity.mine.privatehall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.mine.privatehall.ManagerCountVo;
import com.albevio.artmall.fragment.privatehall.CommodityFragment;
import com.albevio.artmall.fragment.privatehall.CommodityListFragment;
import com.albevio.artmall.fragment.privatehall.WareHouseFragment;
import com.albevio.artmall.util.HttpUtilHelp;

import de.greenrobot.event.EventBus;

/**
 * 我的私人博物馆：the owner's manager, opened from the "mine" tab once the museum is open. Three
 * tabs host the private-hall fragments: 藏品 (CommodityFragment), 清单 (CommodityListFragment) and
 * 仓库 (WareHouseFragment). A fragment is added on its tab's first selection and afterwards shown
 * and hidden, so its onHiddenChanged reload runs. The tab labels carry the counts of manageCount,
 * loaded on open and again after a commodity was published or stored or a list created (the
 * String events "PUBLIC_COMMODITY", "STORE" and "CREATE_LIST").
 */
public class MyPrivateHall extends AbstractActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * The index of each tag is the tab index used by showTab and newFragment: 0 is the commodities
	 * tab, 1 the lists tab and 2 the warehouse tab. Fragments are found again by these tags after
	 * a re-creation, so a fragment is never added twice.
	 */
	private static final String[] TAGS = {"COMMODITY", "COMMODITY_LIST", "WARE_HOUSE"};

	private RadioGroup rgPrivateHall;
	private RadioButton rbCommodity;
	private RadioButton rbCommodityList;
	private RadioButton rbWareHouse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_private_hall);
		initView();
		initData();
	}

	private void initView() {
		titleText.setText("我的私人博物馆");

		rgPrivateHall = (RadioGroup) findViewById(R.id.rg_private_hall);
		rbCommodity = (RadioButton) findViewById(R.id.rb_hall_commodity);
		rbCommodityList = (RadioButton) findViewById(R.id.rb_hall_commodity_list);
		rbWareHouse = (RadioButton) findViewById(R.id.rb_hall_ware_house);
		rgPrivateHall.setOnCheckedChangeListener(this);
	}

	private void initData() {
		// This registration must happen before any of the three events can be received. It is
		// undone in onDestroy.
		EventBus.getDefault().register(this);
		// Setting the listener does not report the button checked in the layout, so the first tab
		// is shown by calling onCheckedChanged directly. With no button checked (-1), the default
		// branch shows tab 0.
		onCheckedChanged(rgPrivateHall, rgPrivateHall.getCheckedRadioButtonId());
		manageCount();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_hall_commodity_list:
			showTab(1);
			break;
		case R.id.rb_hall_ware_house:
			showTab(2);
			break;
		default:
			showTab(0);
			break;
		}
		// The checked tab gets the colour cd93a3a and the other two get c333333.
		RadioButton[] tabs = {rbCommodity, rbCommodityList, rbWareHouse};
		for (RadioButton tab : tabs) {
			tab.setTextColor(getResources().getColor(tab.getId() == checkedId ? R.color.cd93a3a : R.color.c333333));
		}
	}

	/**
	 * Adds the tab's fragment the first time (found again by tag after a re-creation), shows it and
	 * hides the other two.
	 */
	private void showTab(int index) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < TAGS.length; i++) {
			// A tab that has not been opened yet has no fragment, so there is nothing to hide for
			// it.
			Fragment fragment = manager.findFragmentByTag(TAGS[i]);
			if (i == index) {
				if (fragment == null) {
					transaction.add(R.id.fl_private_hall, newFragment(i), TAGS[i]);
				} else {
					transaction.show(fragment);
				}
			} else if (fragment != null) {
				transaction.hide(fragment);
			}
		}
		transaction.commit();
	}

	private Fragment newFragment(int index) {
		switch (index) {
		case 1:
			return CommodityListFragment.newInstance();
		case 2:
			return WareHouseFragment.newInstance();
		default:
			return CommodityFragment.newInstance();
		}
	}

	/**
	 * 我的馆主页面的圈子和商品数量
	 */
	private void manageCount() {
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {
			SendParams params = RemoteImpl.getInstance().manageCount();
			xUtilsHandle = httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i(">>>>>>" + getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					// With an empty body or a code other than "0000", the labels keep their
					// current text. A failed request is only logged.
					if (!TextUtils.isEmpty(result)) {
						ManagerCountVo countVo = JSON.parseObject(result, ManagerCountVo.class);
						if ("0000".equals(countVo.getCode())) {
							rbCommodity.setText(getTabText("藏品", countVo.getCommodityCount()));
							rbCommodityList.setText(getTabText("清单", countVo.getGroupCount()));
							rbWareHouse.setText(getTabText("仓库", countVo.getStoreCount()));
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					LogUtils.i(msg);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * "藏品(12)"; the bare label when the count is missing.
	 */
	private String getTabText(String label, String count) {
		return TextUtils.isEmpty(count) ? label : String.format("%s(%s)", label, count);
	}

	/**
	 * 事件监听：a published or stored commodity or a new list changes the counts.
	 */
	public void onEventMainThread(String result) {
		// Any other String posted on the bus is ignored here.
		if ("PUBLIC_COMMODITY".equals(result) || "STORE".equals(result) || "CREATE_LIST".equals(result)) {
			manageCount();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
