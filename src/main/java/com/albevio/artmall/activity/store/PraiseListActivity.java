/*
 * Lists the users who praised a commodity, loaded page by page, and lets the user chat with or
 * follow each one. The commodity id comes from the COMMODITY_ID extra, and only footer loading is
 * enabled, which raises pageNo and fetches the next page. Page 1 replaces the list and later pages
 * are appended, and the adapter, created on the first good result, is handed the whole list each
 * time. Follow and unfollow requests flip the row's flag only after the server answers 0000.
 */
package com.albevio.artmall.activity.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.ab.listener.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.adapter.PraiseAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.store.PraiseListVo;
import com.albevio.artmall.entities.store.PraiseVo;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.system.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞
 */
public class PraiseListActivity extends AbstractActivity implements PraiseAdapter.CallBackClickListener, OnFooterLoadListener{
	private String commodityId; // 商品id
	private AbPullToRefreshView pullToRefresh;
	private ListView lvPraiseList;
	private int pageNo = 1;
	private PraiseAdapter praiseAdapter;
	/**
	 * Holds every loaded row; adapter positions index into it, and page 1 replaces the list object
	 * itself.
	 */
	private List<PraiseVo> data = new ArrayList<PraiseVo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praise_list);
		initView();
		initData();
	}
	private void initView() {
		pullToRefresh = (AbPullToRefreshView) findViewById(R.id.pull_to_refresh);
		lvPraiseList = (ListView) findViewById(R.id.lv_praise);
		// Top pull-to-refresh is off, so after the first load only footer loads send new page
		// requests.
		pullToRefresh.setPullRefreshEnable(false);
		pullToRefresh.setOnFooterLoadListener(this);
	}
	
	private void initData() {
		titleText.setText("TA和你有共同的品味");
		commodityId=getIntent().getStringExtra("COMMODITY_ID");
		getAddPraiseList();
	}
	
	/**
	 * 聊天
	 */
	@Override
	public void chat(int position) {
		// position must index data, the same list handed to the adapter.
		PraiseVo praiseVo = data.get(position);
		ChatRoomActivity.chatByUserId(this, praiseVo.getUserId(), praiseVo.getNickName(), praiseVo.getIconPath());
	}
	
	
	/**
	 * 关注
	 */
	@Override
	public void attention(final int position) {
		final PraiseVo praiseVo=data.get(position);
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {
			// A flag of "0" sends a follow request; any other value, not only "1", sends an
			// unfollow request.
			SendParams params = null;
			//0未关注，1已关注
			if("0".equals(praiseVo.getFlag())){
				//添加
				params = RemoteImpl.getInstance().saveFunction("", praiseVo.getUserId(), Constants.TYPE_PEOPLE, "3");
			}else{
				// 取消关注
				params = RemoteImpl.getInstance().deleteFunction("", praiseVo.getUserId(), Constants.TYPE_PEOPLE, "3");
			}
			httpUtils.send(params,new RequestCallBack<String>() {
				@Override
				public void onStart() {
					LogUtil.i(getRequestUrl());
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtil.i(result);
					if (!TextUtils.isEmpty(result)) {
						RootVo rootVo=JSON.parseObject(result, RootVo.class);
						if ("0000".equals(rootVo.getCode())) {
							// The flag is read from the object captured before the request, so it
							// flips "0" to "1" and any other value to "0".
							if("0".equals(praiseVo.getFlag())){
								data.get(position).setFlag("1");
							}else{
								data.get(position).setFlag("0");
							}
							praiseAdapter.notifyDataSetChanged();
						}
					}
				}
				// A network failure leaves the flag unchanged and shows nothing.
				@Override
				public void onFailure(HttpException error, String msg) {
				}
			});
		} catch (Exception e) {
		}
	}
	
	private void getAddPraiseList(){
		HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
		try {
			SendParams params = RemoteImpl.getInstance().getAddPraiseList(commodityId, String.valueOf(pageNo));
			httpUtils.send(params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					LogUtil.i(getRequestUrl());
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Both indicators are stopped first so the footer spinner ends whatever the
					// response holds.
					pullToRefresh.onHeaderRefreshFinish();
					pullToRefresh.onFooterLoadFinish();
					String result = responseInfo.result;
					LogUtil.i(result);
					if (!TextUtils.isEmpty(result)) {
						PraiseListVo rootVo=JSON.parseObject(result, PraiseListVo.class);
						if ("0000".equals(rootVo.getCode())) {
							// Example: pageNo 1 replaces data with the server list; pageNo 3 with
							// an empty result shows the no-more-data message and keeps pageNo at
							// 3, so the next footer load asks for page 4.
							if (pageNo == 1) {
								data = rootVo.getResult();
							} else {
								if (rootVo.getResult() == null || rootVo.getResult().size() == 0) {
									showShortToast("没有更多数据了");
									return;
								}
								data.addAll(rootVo.getResult());
							}
							setData(data);
							return;
						}
					}
					// Reached on an empty body or any code other than 0000; pageNo is kept as it
					// is here.
					showShortToast("数据加载失败");
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					// Undoes the increment from onFooterLoad so the same page is asked for on the
					// next footer load.
					if (pageNo > 1)
						pageNo--;
					 pullToRefresh.onHeaderRefreshFinish();
					 pullToRefresh.onFooterLoadFinish();
					showShortToast("数据加载失败");
				}
			});
		} catch (Exception e) {
			showShortToast("数据加载失败");
		}
	}
	
	/**
	 * 添加数据
	 */
	private void setData(List<PraiseVo> data){
		// The adapter is made once, on the first successful page.
		if(praiseAdapter == null){
			praiseAdapter = new PraiseAdapter(this);
			lvPraiseList.setAdapter(praiseAdapter);
		}
			praiseAdapter.setData(data);
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// pageNo is increased before the request and lowered again when the request fails.
		pageNo++;
		getAddPraiseList();
	}
}
