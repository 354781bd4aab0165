/*
 * Two-pane category browser: the left list holds top-level categories, with a synthetic "hot"
 * entry always first, and the right list holds the subcategories of the chosen one, optionally
 * topped by an auto-scrolling banner header. loadDateForClass runs once from onCreate. On success
 * it fills the left list, the banner and the right list, caches the hot sublist in map, and then
 * clicks the preselected left row through code. Left-row clicks go through loadDateForSub, which
 * serves a cached list or fetches and caches one by id. Right-row clicks open
 * CollectionListActivity with the chosen subtype id.
 */
package com.albevio.artmall.activity.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.adapter.ImagePagerAdapter;
import com.albevio.artmall.adapter.StoreTypeListAdapter;
import com.albevio.artmall.adapter.SubTypeAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.store.Banner;
import com.albevio.artmall.entities.store.StoreSubType;
import com.albevio.artmall.entities.store.StoreType;
import com.albevio.artmall.entities.store.StoreTypeList;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.PxAndDip;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.AutoScrollViewPager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有树菜单列表
 * */
public class StoreTypeActivity extends AbstractActivity implements AdapterView.OnItemClickListener,ImagePagerAdapter.BannerClickCallback,AdapterView.OnItemSelectedListener,View.OnClickListener{
	
	private ListView leftLv,rightlv;
	/**
	 * Backs the left list; a successful load replaces it with a new list whose index 0 is the hot
	 * entry, so indices match leftLv rows.
	 */
	private ArrayList<StoreType> mTypes = new ArrayList<StoreType>();
	private StoreTypeListAdapter mTypeAdapter;
	private SubTypeAdapter mSubAdapter;
	private ArrayList<String> mBanner;
	private AutoScrollViewPager pager;
	private ImagePagerAdapter mBannerAdapter;
	/**
	 * Subcategory lists keyed by category id: "hot" is filled by the first load and every other id
	 * on its first fetch, so repeat clicks skip the network.
	 */
	private Map<String, ArrayList<StoreSubType>> map = new HashMap<String, ArrayList<StoreSubType>>();
	/**
	 * Becomes true once the banner header is added, after which right-list positions are offset by
	 * one.
	 */
	private boolean haveBanner = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_type);
		initView();
		loadDateForClass();
	}
	/**
	 * Category id from the "KEY" extra, used to preselect a left row; when it is empty or matches
	 * no id, row 0 (hot) is used.
	 */
	private String posId;
	
	private void initView(){
		titleText.setText("分类");
		leftLv = (ListView)findViewById(R.id.lv1);
		leftLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		rightlv = (ListView)findViewById(R.id.lv2);
		// Inflated without a parent because setBanner later adds it to the right list as a header.
		pager = (AutoScrollViewPager)LayoutInflater.from(this).inflate(R.layout.view_store_type_banner, null);
		
		leftLv.setOnItemClickListener(this);
		rightlv.setOnItemClickListener(this);
		leftLv.setOnItemSelectedListener(this);
		
		pager.setInterval(3000);
		posId=getIntent().getStringExtra("KEY");
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Auto-scrolling runs only between onStart and onStop, so it is paused while the screen is
		// not visible.
		pager.startAutoScroll();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		pager.stopAutoScroll();
	}
	
	private void setViewLeft(){
		mTypeAdapter = new StoreTypeListAdapter(this);
		mTypeAdapter.setmTypes(mTypes);
		mTypeAdapter.setmLv(leftLv);
		leftLv.setAdapter(mTypeAdapter);
		mTypeAdapter.notifyDataSetChanged();
	}
	
	private void setViewRight(ArrayList<StoreSubType> list){
		// The first call creates and attaches the adapter; later calls swap its list and notify,
		// so the attached adapter and header stay in place.
		if(mSubAdapter == null){
			mSubAdapter = new SubTypeAdapter(this);
			mSubAdapter.setmSubTypes(list);
			rightlv.setAdapter(mSubAdapter);
		} else {
			mSubAdapter.setmSubTypes(list);
			mSubAdapter.notifyDataSetChanged();
		}
	}
	
	private void setBanner(ArrayList<Banner> banners){
		if(!Utils.isEmptyList(banners)){
			mBanner = new ArrayList<String>();
			for(Banner b : banners){
				mBanner.add(b.getAccessUrl());
			}
			// Width -1 is MATCH_PARENT; the height is whatever PxAndDip.getRelyPx returns for 200.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, PxAndDip.getRelyPx(this, 200));
			pager.setLayoutParams(params);
			// The header is added before the right list gets an adapter, because setBanner runs
			// before setViewRight, and older ListView versions reject headers added after
			// setAdapter.
			rightlv.addHeaderView(pager);
			mBannerAdapter = new ImagePagerAdapter(this, banners);
			mBannerAdapter.setCallback(this);
			pager.setAdapter(mBannerAdapter.setInfiniteLoop(true));  
			haveBanner = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		LogUtil.i("onItemClick=="+position);
		
		switch(parent.getId()){
		case R.id.lv1:
			mTypeAdapter.notifyDataSetChanged();
			// Brings the clicked category to the top of the left list, animating over 300 ms.
			leftLv.smoothScrollToPositionFromTop(position, 0, 300);
			
			try {
				loadDateForSub(mTypes.get(position).getId());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case R.id.lv2:
			int index;
			// The banner header takes position 0, so with a banner the tapped position 3 maps to
			// adapter item 2; without one the position is used as is.
			if(haveBanner){
				index = position - 1;
			} else {
				index = position;
			}
			StoreSubType subType = mSubAdapter.getItem(index);
			Bundle bundle = new Bundle();
			bundle.putString("STORESUBTYPE", subType.getId());
			toActivity(CollectionListActivity.class, bundle);
			break;
			
		}
	}
	
	@Override
	public void click(int position) {
	}
	
	private HttpHandler<String> handler;
	/**获取所有分类及热门推荐*/
	private void loadDateForClass(){

		SendParams param = null;
		param = RemoteImpl.getInstance().getAllClass();
				
		loadingProgressDialog = new LoadingProgressDialog(this);
		loadingProgressDialog.show();
		HttpUtils http = new HttpUtils();
		// The handler keeps the latest request so onDestroy can cancel it; loadDateForSub
		// overwrites it with its own request.
		handler = http.send(param, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.i(result);
				// Dismissing first closes the loading dialog on both the parsed-success path and
				// the failure-toast path.
				dismiss();
				if(!TextUtils.isEmpty(result)){
					StoreTypeList stList = JSON.parseObject(result, StoreTypeList.class);
					if("0000".equals(stList.getCode())){
						
						StoreType hot=new StoreType();
						
						mTypes = new ArrayList<StoreType>();
						// The id "hot" is also the cache key used below, so clicking this row is
						// served from map without a request.
						hot.setId("hot");
						hot.setClassName("热门推荐");
						mTypes.add(hot);
						
mTypes.addAll(stList.getFclassList());
						
						setViewLeft();
						// Banner before right list: the header must exist before setViewRight
						// attaches the adapter.
						setBanner(stList.getBannerList());
						setViewRight(stList.getResult());
						
						map.put("hot", stList.getResult());
						int pos=0;
						if(!TextUtils.isEmpty(posId)){
							// Linear search for the preselected id; for example, with posId equal
							// to the id at index 2, pos becomes 2 and that row is checked and
							// clicked.
							for(int index=0;index<mTypes.size();index++){
								if(mTypes.get(index).getId().equals(posId)){
									pos=index;
									break;
								}
							}
						}
						leftLv.setItemChecked(pos, true);
						// Reuses the lv1 branch of onItemClick, so the chosen row's subcategories
						// load exactly as if the user had tapped it.
						leftLv.performItemClick(leftLv.getChildAt(pos), pos, mTypeAdapter.getItemId(pos));
						// Returning skips the failure toast that every other path reaches.
						return;
					} 
				} 
				showShortToast("数据加载失败");
			}

			@Override
			public void onStart() {
				System.out.println("url===="+getRequestUrl());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismiss();
				showShortToast("服务器连接异常");
			}
		});
		
	}
	
	/**根据普通分类ID获取子级分类*/
	private void loadDateForSub(final String id) throws UnsupportedEncodingException{
		// A cache hit refreshes the right list at once with no request and no loading dialog.
		if(map.containsKey(id)){
			setViewRight(map.get(id));
		} else {
			SendParams param = RemoteImpl.getInstance().getParentId(id);

			HttpUtils http = new HttpUtils();
			handler = http.send(param, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtil.i(result);
					dismiss();
					if(!TextUtils.isEmpty(result)){
						StoreTypeList stList = JSON.parseObject(result, StoreTypeList.class);
						if("0000".equals(stList.getCode())){
							setViewRight(stList.getResult());
							// The list is cached only after a "0000" response, so failed ids are
							// fetched again on the next click.
							map.put(id, stList.getResult());
							return;
						} 
					} 
					showShortToast("数据加载失败");
				}

				@Override
				public void onStart() {
					LogUtil.i("url===="+getRequestUrl());
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showShortToast("服务器连接异常");
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.cancel();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.i("onItemSelected=="+position);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_tv:
			finish();
			break;
		case R.id.title_voice_input:
		case R.id.rl_middle:
			toActivity(SearchActivity.class, null);
			break;
		}
	}
}
