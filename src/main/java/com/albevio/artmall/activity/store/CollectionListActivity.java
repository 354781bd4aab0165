/*
 * Shows a paged, sortable list of collection items that can be viewed either as a list or as a
 * grid, and opens a detail screen for a tapped item. Intent extras set the store sub-type and
 * keyword. loadData then sends an asynchronous search with the current sort and pageIndex, and its
 * callback replaces or extends the shared data list. setData pushes that same list into both
 * adapters. Sort tabs and the price toggle reset pageIndex to 1 before reloading, while the
 * footer-load listener advances it to fetch the next page. Only one of the two pull-to-refresh
 * containers is visible at a time, tracked by isList.
 */
package com.albevio.artmall.activity.store;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.listener.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.adapter.SellCollectionFormAdapter;
import com.albevio.artmall.adapter.SellCollectionListAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CollectionAndBrandListVo;
import com.albevio.artmall.entities.CollectionVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 艺术品列表
 */
public class CollectionListActivity extends AbstractActivity implements
		View.OnClickListener, OnFooterLoadListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	private ImageView btnRightimg;
	private TextView btnLefttv;

	private AbPullToRefreshView pullToRefreshGv;
	private AbPullToRefreshView pullToRefreshLv;
	private SellCollectionListAdapter sellCollectionListAdapter;
	private SellCollectionFormAdapter sellCollectionFormAdapter;
	private ListView lvCollectionList;
	private GridView gvCollectionForm;

	private EditText etSearch;
	private RadioGroup rgQuery;
	private RadioButton rbPrice;
	/**
	 * True while the list container is shown; switchListForm flips it together with the visibility
	 * of the two containers and the toggle icon.
	 */
	private boolean isList = true;
	/**
	 * One-based page sent with each search; page 1 makes the response replace data, and any higher
	 * page makes it append.
	 */
	private int pageIndex = 1;
	/**
	 * Shared by both adapters and by onItemClick, which indexes it by the clicked position.
	 */
	private List<CollectionVo> data = new ArrayList<CollectionVo>();
	private static String PRICEASC = "commodityPrice_asc";
	private static String PRICEDESC = "commodityPrice_desc";
	/**
	 * Sort key passed to the search; empty means the default order, otherwise it holds one of the
	 * price keys or the sales key set in onCheckedChanged.
	 */
	private String sort = "";
	private String StoreSubType = "";
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so it already holds false while the base class's
		// onCreate runs.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_list);
		initView();
		initData();
	}

	private void initView() {
		btnRightimg = (ImageView) findViewById(R.id.btn_right_img);
		btnRightimg.setVisibility(View.VISIBLE);
		btnRightimg.setImageDrawable(getResources().getDrawable(
				R.drawable.btn_form_selector));
		findViewById(R.id.btn_right_tv).setVisibility(View.GONE);
		btnLefttv = (TextView) findViewById(R.id.btn_left_tv);

		etSearch = (EditText) findViewById(R.id.title_voice_input);
		rgQuery = (RadioGroup) findViewById(R.id.rg_query);
		rbPrice = (RadioButton) findViewById(R.id.rb_price);
		pullToRefreshGv = (AbPullToRefreshView) findViewById(R.id.pull_to_refresh_gv);
		pullToRefreshLv = (AbPullToRefreshView) findViewById(R.id.pull_to_refresh_lv);
		lvCollectionList = (ListView) findViewById(R.id.lv_collection_list);
		gvCollectionForm = (GridView) findViewById(R.id.gv_collection_form);

		// The list starts visible and the grid hidden, matching the initial value of isList.
		pullToRefreshGv.setVisibility(View.GONE);

		btnRightimg.setOnClickListener(this);
		btnLefttv.setOnClickListener(this);
		etSearch.setOnClickListener(this);
		// Both containers load more only from the footer; pull-down refresh is turned off.
		pullToRefreshGv.setPullRefreshEnable(false);
		pullToRefreshGv.setOnFooterLoadListener(this);
		pullToRefreshLv.setPullRefreshEnable(false);
		pullToRefreshLv.setOnFooterLoadListener(this);
		lvCollectionList.setOnItemClickListener(this);
		gvCollectionForm.setOnItemClickListener(this);
		rgQuery.setOnCheckedChangeListener(this);
		rbPrice.setOnClickListener(this);

	}

	private void initData() {
		// keyword comes only from the SEARCH extra and is what the request uses; the MUSEUM extra
		// below only fills the search box text, overwriting the SEARCH text when both are present.
		StoreSubType = getIntent().getStringExtra("STORESUBTYPE");
		keyword = getIntent().getStringExtra("SEARCH");
		if (!TextUtils.isEmpty(keyword))
			etSearch.setText(keyword);

		String key = getIntent().getStringExtra("MUSEUM");
		if (!TextUtils.isEmpty(key))
			etSearch.setText(key);

		sellCollectionListAdapter = new SellCollectionListAdapter(this);
		lvCollectionList.setAdapter(sellCollectionListAdapter);
		// Loads the first page with the loading dialog; the grid adapter is created later, in
		// setData.
		loadData(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right_img:
			switchListForm();
			break;
		case R.id.btn_left_tv:
			finish();
			break;
		case R.id.rb_price:
			Drawable drawable;
			// An empty or descending sort becomes ascending, and ascending becomes descending, so
			// the first tap sorts by ascending price. The arrow drawable needs explicit bounds
			// before setCompoundDrawables can show it.
			if (PRICEASC.equals(sort)) {
				sort = PRICEDESC;
				drawable = getResources().getDrawable(
						R.drawable.rb_price_desc_selector);
			} else {
				sort = PRICEASC;
				drawable = getResources().getDrawable(
						R.drawable.rb_price_asc_selector);
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			rbPrice.setCompoundDrawables(null, null, drawable, null);
			// A new sort order restarts from page 1, so the result replaces the list instead of
			// being appended.
			pageIndex = 1;
			loadData(true);
			break;
		// Tapping the search box opens the search screen instead of searching here.
		case R.id.title_voice_input:
			toActivity(SearchActivity.class, null);
			break;
		}

	}

	/**
	 * 切换列表和表格
	 */
	private void switchListForm() {
		if (isList) {
			pullToRefreshLv.setVisibility(View.GONE);
			pullToRefreshGv.setVisibility(View.VISIBLE);
			btnRightimg.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_list_selector));
			isList = false;
		} else {
			btnRightimg.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_form_selector));
			pullToRefreshLv.setVisibility(View.VISIBLE);
			pullToRefreshGv.setVisibility(View.GONE);
			isList = true;
		}
	}

	/**
	 * 获取数据
	 */
	private void loadData(boolean isShowDialog) {
		// A new HttpUtils is made for each call; the response arrives asynchronously in the
		// callback below, which dismisses the dialog.
		HttpUtils httpUtils = new HttpUtils();
		try {
			if (isShowDialog) {
				loadingProgressDialog = new LoadingProgressDialog(this);
				loadingProgressDialog.show();
			}
			SendParams sendparams = RemoteImpl.getInstance().search(
					StoreSubType, keyword, sort, "", "", "", "",
					String.valueOf(pageIndex));
			httpUtils.send(sendparams, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					LogUtil.i(getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtil.i("result" + result);
					dismiss();
					// Both footers are finished, since either container may have triggered the
					// load.
					pullToRefreshGv.onFooterLoadFinish();
					pullToRefreshLv.onFooterLoadFinish();
					if (!TextUtils.isEmpty(result)) {
						CollectionAndBrandListVo listVo;
						try {
							// A parse error is treated like a missing body and falls through to
							// the failure toast.
							listVo = JSON.parseObject(
									result, CollectionAndBrandListVo.class);
						} catch (Exception e) {
							listVo = null;
						}
						if (listVo != null && "0000".equals(listVo.getCode())
								&& listVo.getCommodityList() != null) {
							// Page 1 replaces the list reference. A later page appends its items,
							// or, if it is empty, shows a no-more-data toast and returns without
							// calling setData. For example, page 3 with 10 items grows a 20-item
							// list to 30.
							if (pageIndex == 1) {
								data = listVo.getCommodityList();
							} else {
								if (listVo.getCommodityList().size() == 0) {
									showShortToast("没有更多数据了");
									return;
								} else {
									data.addAll(listVo.getCommodityList());
								}
							}
							setData();
							return;
						}
					}
					// Reached for an empty body, a body that JSON cannot map, a code other than
					// 0000 or a null list.
					showShortToast("数据加载失败");
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// Page 1 is left as it is; a failed page 3 puts pageIndex back to 2.
					if (pageIndex > 1)
						pageIndex--;
					dismiss();
					pullToRefreshGv.onFooterLoadFinish();
					pullToRefreshLv.onFooterLoadFinish();
					showShortToast("数据加载失败");
				}
			});
		} catch (Exception e) {
			// Reached only if building or sending the request throws synchronously, in which case
			// no callback will dismiss the dialog.
			dismiss();
			e.printStackTrace();
		}
	}

	private void setData() {
		// Adapters are created lazily; the list adapter normally already exists from initData.
		if (sellCollectionListAdapter == null) {
			sellCollectionListAdapter = new SellCollectionListAdapter(this);
			lvCollectionList.setAdapter(sellCollectionListAdapter);
		}
		if (sellCollectionFormAdapter == null) {
			sellCollectionFormAdapter = new SellCollectionFormAdapter(this);
			sellCollectionFormAdapter.setIsShowHrand(false);
			gvCollectionForm.setAdapter(sellCollectionFormAdapter);
			// From here on, grid taps go to the form adapter, replacing this activity as the
			// grid's item click listener set in initView.
			gvCollectionForm.setOnItemClickListener(sellCollectionFormAdapter);
		}
		// Both adapters receive the same list object.
		sellCollectionListAdapter.setData(data);
		sellCollectionFormAdapter.setData(data);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Advanced before the request and rolled back on a network failure, so the next footer
		// load asks for the same page again.
		pageIndex++;
		loadData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CollectionVo collectionVo = data.get(position);

		// Commodity type 1 opens the single-item detail screen with the item and owner ids; any
		// other type, including null, opens DoubleCollectionListActivity with only the item id.
		if ("1".equals(collectionVo.getCommodityType())) {
			Bundle bundle = new Bundle();
			bundle.putString("COMMODITY_ID", collectionVo.getCommodityId());
			bundle.putString("COMMODITY_USER_ID",
					collectionVo.getCommodityUserId());
			toActivity(SellCollectionDeatilsActivity.class, bundle);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("COMMODITY_ID", collectionVo.getCommodityId());
			toActivity(DoubleCollectionListActivity.class, bundle);
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any tab change restarts at page 1; rb_screen reloads with the current sort unchanged.
		pageIndex = 1;
		switch (checkedId) {
		case R.id.rb_synthesize:
			sort = "";
			loadData(true);
			break;
		case R.id.rb_sales:
			sort = "tranCount_asc";
			loadData(true);
			break;
		case R.id.rb_screen:
			loadData(true);
			break;
		}

	}
}
