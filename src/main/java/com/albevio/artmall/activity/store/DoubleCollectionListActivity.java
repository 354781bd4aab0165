/*
 * Shows a paged list of collections for the commodity id passed in the Intent's "COMMODITY_ID"
 * extra. The same data list is displayed in either a list or a grid, with one of the two visible
 * at a time. loadData requests page pageIndex through getDoubleList. Page 1 replaces data, and
 * later pages append to it; setData then pushes the same list into both adapters. Reaching the
 * footer of either view increments pageIndex and loads the next page without a dialog, and a
 * failed request rolls pageIndex back. The right title image toggles between the two views, and
 * item taps open the detail screen with the tapped entry's ids.
 */
package com.albevio.artmall.activity.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.albevio.artmall.adapter.DoubleSellCollectionListAdapter;
import com.albevio.artmall.adapter.SellCollectionFormAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CollectionAndBrandListVo;
import com.albevio.artmall.entities.CollectionVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class DoubleCollectionListActivity extends AbstractActivity implements View.OnClickListener, OnFooterLoadListener, AdapterView.OnItemClickListener {

	private TextView btnLefttv;
	private ImageView btnRightimg;
	private ListView lvCollectionList;
	private EditText etSearch;
	// 加载更多
	private AbPullToRefreshView pullToRefreshGv;
	private AbPullToRefreshView pullToRefreshLv;
	private DoubleSellCollectionListAdapter sellCollectionListAdapter;
	
	//布局展示形式 默认列表
	private boolean isList = true;
	private GridView gvCollectionForm;
	private SellCollectionFormAdapter sellCollectionFormAdapter;
	/**
	 * Number of the most recently requested page, starting at 1; onFooterLoad raises it before
	 * each request and onFailure lowers it again.
	 */
	private int pageIndex = 1;
	/**
	 * Shared by both adapters and indexed by onItemClick, so it must hold exactly what the
	 * adapters were last given.
	 */
	private List<CollectionVo> data = new ArrayList<CollectionVo>();
	private String commodityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_list);
		initView();
		initData();
	}
	
	private void initView() {

		// The right text button is hidden as well; the right image becomes the list/grid toggle
		// and starts with the list icon.
		findViewById(R.id.rg_query).setVisibility(View.GONE);
		btnRightimg = (ImageView) findViewById(R.id.btn_right_img);
		btnRightimg.setVisibility(View.VISIBLE);
		btnRightimg.setImageDrawable(getResources().getDrawable(R.drawable.btn_list_selector));
		findViewById(R.id.btn_right_tv).setVisibility(View.GONE);
		btnLefttv = (TextView) findViewById(R.id.btn_left_tv);
		etSearch = (EditText) findViewById(R.id.title_voice_input);
		
		pullToRefreshGv = (AbPullToRefreshView) findViewById(R.id.pull_to_refresh_gv);
		pullToRefreshLv = (AbPullToRefreshView) findViewById(R.id.pull_to_refresh_lv);
		
		lvCollectionList = (ListView) findViewById(R.id.lv_collection_list);
		gvCollectionForm = (GridView) findViewById(R.id.gv_collection_form);
		
		//隐藏表格
		pullToRefreshGv.setVisibility(View.GONE);
		
		lvCollectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toActivity(SellCollectionDeatilsActivity.class, null);
			}
		});

		btnRightimg.setOnClickListener(this);
		btnLefttv.setOnClickListener(this);
		etSearch.setOnClickListener(this);
		
		// Pull-down refresh is disabled on both containers, so only the footer load triggers
		// further requests.
		pullToRefreshGv.setPullRefreshEnable(false);
		pullToRefreshGv.setOnFooterLoadListener(this);
		pullToRefreshLv.setPullRefreshEnable(false);
		pullToRefreshLv.setOnFooterLoadListener(this);
		// This replaces the anonymous listener set earlier, so list taps reach onItemClick below,
		// which passes the tapped entry's ids.
		lvCollectionList.setOnItemClickListener(this);
		gvCollectionForm.setOnItemClickListener(this);
	}
	private void initData() {
		
		commodityId = getIntent().getStringExtra("COMMODITY_ID");
		
		// The first page is loaded with the progress dialog shown.
		loadData(true);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_tv:
			finish();
			break;
		case R.id.btn_right_img:// 列表显示
			switchListForm();
			break;
		case R.id.title_voice_input:// 搜索
			toActivity(SearchActivity.class, null);
			break;
		}
	}
	/**
	 * 切换列表和表格
	 */
	private void switchListForm() {
		// Only visibility and the icon change here; both adapters already hold the same data, so
		// no request is made.
		if(isList){//列表切换为表格
			
			pullToRefreshLv.setVisibility(View.GONE);
			pullToRefreshGv.setVisibility(View.VISIBLE);
			btnRightimg.setImageDrawable(getResources().getDrawable(R.drawable.btn_form_selector));
			isList = false;
			
		}else{//表格切换为列表
			
			btnRightimg.setImageDrawable(getResources().getDrawable(R.drawable.btn_list_selector));
			pullToRefreshLv.setVisibility(View.VISIBLE);
			pullToRefreshGv.setVisibility(View.GONE);
			
			isList = true;
		}
	}
	private void loadData(boolean isShowDialog) {

		HttpUtils httpUtils = new HttpUtils();
		try {
			// loadingProgressDialog is a base-class field, and dismiss() is called on every
			// callback path and on the catch path.
			if(isShowDialog){
				loadingProgressDialog = new LoadingProgressDialog(this);
				loadingProgressDialog.show();
			}
			SendParams sendparams = RemoteImpl.getInstance().getDoubleList(commodityId, String.valueOf(pageIndex));
			httpUtils.send(sendparams, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					LogUtil.i(getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {

					String result = responseInfo.result;
					
					LogUtil.i("result" + result);
					// Both containers' header and footer states are finished before the body is
					// checked, so the footer can fire again whatever the outcome.
					dismiss();
					pullToRefreshGv.onHeaderRefreshFinish();
					pullToRefreshLv.onHeaderRefreshFinish();
					pullToRefreshGv.onFooterLoadFinish();
					pullToRefreshLv.onFooterLoadFinish();
					if (!TextUtils.isEmpty(result)) {
						CollectionAndBrandListVo listVo;
						try {
							listVo = JSON.parseObject(result, CollectionAndBrandListVo.class);
						} catch (Exception e) {
							listVo = null;
						}
						// 请求成功了
						if (listVo != null && "0000".equals(listVo.getCode()) && listVo.getCommodityList() != null) {
							// On page 1, data becomes the response's own list object rather than a
							// copy of it.
							if (pageIndex == 1) {
								data = listVo.getCommodityList();
							} else {
								// An empty later page shows "no more data" and returns without
								// calling setData; pageIndex stays at that page. For example, with
								// page 3 empty, pageIndex stays 3 and the next footer load asks
								// for page 4.
								if (listVo.getCommodityList().size() == 0) {
									showShortToast("没有更多数据了");
									return;
								}
								data.addAll(listVo.getCommodityList());
							}
							setData();
							// 请求失败
						} else {
							// A parse failure (listVo set to null above), a code other than
							// "0000", or a null list all end here; pageIndex is not changed on
							// this path.
							showShortToast("数据加载失败");
						}
						// 请求失败
					} else {
						showShortToast("数据加载失败");
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					// Returns pageIndex to the last page that loaded, never going below 1. For
					// example, a footer load raises it to 3, the request fails, it drops back to
					// 2, and the next footer load asks for 3 again.
					if (pageIndex > 1) {
						pageIndex--;
					}
					pullToRefreshGv.onFooterLoadFinish();
					pullToRefreshLv.onFooterLoadFinish();
					showShortToast("数据加载失败");
				}
			});
		} catch (Exception e) {
			// A failure while building or sending the request closes the dialog without showing a
			// toast.
			dismiss();
			e.printStackTrace();
		}
	}
	private void setData() {

		// Each adapter is created once, on the first successful response, and then reused; both
		// receive the same data reference on every call.
		if (sellCollectionListAdapter == null) {
			sellCollectionListAdapter = new DoubleSellCollectionListAdapter(this);
			lvCollectionList.setAdapter(sellCollectionListAdapter);
		}
		if (sellCollectionFormAdapter == null) {
			sellCollectionFormAdapter = new SellCollectionFormAdapter(this);
			sellCollectionFormAdapter.setIsShowHrand(false);
			gvCollectionForm.setAdapter(sellCollectionFormAdapter);
		}
		
		sellCollectionListAdapter.setData(data);
		sellCollectionFormAdapter.setData(data);
	}
	@Override
	public void onFooterLoad(com.ab.view.pullview.AbPullToRefreshView view) {
		// The page number is raised before the request so that loadData asks for the next page.
		pageIndex++;
		loadData(false);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The position indexes the shared data list that both adapters were given, so a tap in the
		// list or in the grid resolves to the same entry.
		CollectionVo collectionVo = data.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("COMMODITY_ID", collectionVo.getCommodityId());
		bundle.putString("COMMODITY_USER_ID", collectionVo.getCommodityUserId());
		toActivity(SellCollectionDeatilsActivity.class, bundle);
	}

}
