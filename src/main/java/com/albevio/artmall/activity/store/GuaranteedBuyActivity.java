/*
 * Builds a shopping screen filled with hard-coded placeholder content: a horizontal strip of
 * fourteen copies of one image URL, a horizontal category title strip where a tap marks one title
 * selected, and two vertical lists that share one twenty-item placeholder list. Only one of the
 * two vertical lists is meant to be visible at a time. The text button flips between them through
 * isForm. onCreate must run initView before initData, because initData attaches adapters to the
 * view fields that initView looks up.
 */
package com.albevio.artmall.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.adapter.CollectionFormAdapter;
import com.albevio.artmall.adapter.CollectionListAdapter;
import com.albevio.artmall.adapter.CollectionTitleAdapter;
import com.albevio.artmall.adapter.GuaranteedBuyCollectionAdpter;
import com.albevio.artmall.entities.privatemuseum.Classify;
import com.albevio.artmall.widget.HorizontalListView;
import com.albevio.artmall.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 保底淘
 */
public class GuaranteedBuyActivity extends AbstractActivity implements
		View.OnClickListener {

	/**
	 * 收藏品推荐的adapter
	 */
	private GuaranteedBuyCollectionAdpter guaranteedBuyCollectionAdpter;

	/**
	 * 收藏列表 的adapter
	 */
	private CollectionListAdapter collectionListAdapter;

	/**
	 * 收藏套装的adapter
	 */
	private CollectionFormAdapter collectionSetAdapter;

	/**
	 * 收藏品的标题
	 * */
	private CollectionTitleAdapter collectionTitleAdapter;

	/**
	 * True while lvBrandSet is the list in view. It starts true, so the first tap on btnListOrForm
	 * shows lvBrandList and hides lvBrandSet.
	 */
	private boolean isForm = true;

	/**
	 * Only looked up and given focus here; no refresh listener is attached in this class.
	 */
	private AbPullToRefreshView pulltorefreshview;
	/**
	 * 收藏品推荐的横向listview
	 * */
	private HorizontalListView hlvCollection;
	/**
	 * 收藏品的标题横向listview
	 * */
	private HorizontalListView hlvCollectionTileList;
	/**
	 * 横向listview里纵向listview 次级
	 */
	private ListViewForScrollView lvBrandSet;

	/**
	 * 横向listview里纵向listview 主级
	 */
	private ListViewForScrollView lvBrandList;
	/**
	 * 切换列表和方格的button
	 */
	private TextView btnListOrForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guaranteed_buy);
		initView();
		initData();
	}

	private void initView() {

		// titleText is inherited from AbstractActivity and must already exist once setContentView
		// has run.
		titleText.setText("保底淘");

		pulltorefreshview = (AbPullToRefreshView) this
				.findViewById(R.id.pulltorefreshview);

		// 自动获取焦点
		pulltorefreshview.setFocusable(true);
		pulltorefreshview.setFocusableInTouchMode(true);
		pulltorefreshview.requestFocus();

		hlvCollection = (HorizontalListView) this
				.findViewById(R.id.hlv_collection);

		hlvCollectionTileList = (HorizontalListView) this
				.findViewById(R.id.hlv_collection_tile);

		lvBrandSet = (ListViewForScrollView) this
				.findViewById(R.id.lv_brand_set);

		lvBrandList = (ListViewForScrollView) this
				.findViewById(R.id.lv_brand_list);

		btnListOrForm = (TextView) findViewById(R.id.btn_list_form);

		btnListOrForm.setOnClickListener(this);

	}

	private void initData() {
		List<String> data = new ArrayList<String>();
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		data.add("http://asearch.alicdn.com/bao/uploaded/i3/18129087614300210/TB2hEAocXXXXXauXpXXXXXXXXXX_!!10478129-0-saturn_solar.jpg_250x250.jpg");
		// The adapter is attached to the strip before its data is set, so the strip first binds to
		// an adapter that has no data yet.
		guaranteedBuyCollectionAdpter = new GuaranteedBuyCollectionAdpter(this);
		hlvCollection.setAdapter(guaranteedBuyCollectionAdpter);
		guaranteedBuyCollectionAdpter.setData(data);

		
		collectionTitleAdapter = new CollectionTitleAdapter(this);
		hlvCollectionTileList.setAdapter(collectionTitleAdapter);
		// After the first name, the same four names repeat three times, giving thirteen titles.
		// The repeats are kept as separate entries, so identical titles sit at different
		// positions.
		List<String> data1 = new ArrayList<String>();
		data1.add("全部");
		data1.add("绘画书画");
		data1.add("翡翠白玉");
		data1.add("文玩古玩");
		data1.add("紫砂瓷器");
		data1.add("绘画书画");
		data1.add("翡翠白玉");
		data1.add("文玩古玩");
		data1.add("紫砂瓷器");
		data1.add("绘画书画");
		data1.add("翡翠白玉");
		data1.add("文玩古玩");
		data1.add("紫砂瓷器");
		// Each name is wrapped in a Classify with only its name set, because the title adapter
		// takes Classify items rather than strings.
		List<Classify> titles = new ArrayList<Classify>();
		for (String name : data1) {
			Classify classify = new Classify();
			classify.setName(name);
			titles.add(classify);
		}
		collectionTitleAdapter.setData(titles);
		hlvCollectionTileList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped position goes straight to the adapter as the selected index;
						// for example, tapping the third title passes 2.
						collectionTitleAdapter.setSelectItem(position);
					}
				});

		collectionSetAdapter = new CollectionFormAdapter(this);
		lvBrandSet.setAdapter(collectionSetAdapter);
		// Twenty copies of one placeholder string. The same list object is passed to both
		// collectionSetAdapter and collectionListAdapter below, so both lists show twenty rows.
		List<String> data2 = new ArrayList<String>();
		for (int i = 0; i < 20; i++) {
			data2.add("ee");
		}
		collectionSetAdapter.setData(data2);

		collectionListAdapter = new CollectionListAdapter(this);
		lvBrandList.setAdapter(collectionListAdapter);
		collectionListAdapter.setData(data2);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// btnListOrForm is the only view registered with this listener, so every other id falls
		// through to default.
		case R.id.btn_list_form:
			switchListForm();
			break;
		default:
			break;
		}
	}

	/**
	 * 切换列表方格显示
	 * */
	private void switchListForm() {
		// The flag and the two visibilities change together in each branch. Setting one without
		// the other would let the next tap show the wrong list or both lists.
		if (isForm) {
			isForm = false;
			lvBrandList.setVisibility(View.VISIBLE);
			lvBrandSet.setVisibility(View.GONE);
		} else {
			isForm = true;
			lvBrandList.setVisibility(View.GONE);
			lvBrandSet.setVisibility(View.VISIBLE);
		}

	}


}
