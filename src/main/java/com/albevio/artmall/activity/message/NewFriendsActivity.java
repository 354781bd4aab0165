/*
 * Shows a paged list of fans fetched from the server, with pull-to-refresh off and loading only
 * through the footer. `onCreate` loads page 1 behind a progress dialog. Each footer pull calls
 * `loadData(false)` for the current `pageNo`. `setView` appends the page, advances `pageNo` and
 * turns off load-more once a page is shorter than `limit`.
 */
package com.albevio.artmall.activity.message;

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
import com.albevio.artmall.adapter.MyFansAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.FriendVo;
import com.albevio.artmall.entities.FriendsVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.util.ArrayList;

public class NewFriendsActivity extends AbstractActivity implements OnFooterLoadListener {
	private ListView listview;
	private AbPullToRefreshView pullToRefreshView;

	/**
	 * One-based page index sent to the server; it advances only after a successful page reaches
	 * `setView`.
	 */
	private int pageNo = 1;
	/**
	 * Page size used only to detect the last page; it is not sent with the request.
	 */
	private int limit = 20;
	private ArrayList<FriendVo> friends;
	private MyFansAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_refresh_listview);
		pullToRefreshView =  (AbPullToRefreshView) findViewById(R.id.ll_pull_to_refresh);
		listview = (ListView) findViewById(R.id.lv1);
		titleText.setText("我的粉丝");
		
		pullToRefreshView.setPullRefreshEnable(false);
		
		pullToRefreshView.setOnFooterLoadListener(this);
		loadData(true);
	}
	
	private void loadData(boolean isShowDialog) {
		HttpUtils httpUtils = new HttpUtils();
		try {
			if(isShowDialog){
				loadingProgressDialog = new LoadingProgressDialog(this);
				loadingProgressDialog.show();
			}
			SendParams sendparams = RemoteImpl.getInstance().getAttentionObjectId(String.valueOf(pageNo));
			httpUtils.configCurrentHttpCacheExpiry(0);
			httpUtils.send(sendparams, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					LogUtil.i(getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtil.i("result"+responseInfo.result);
					dismiss();
					// The footer spinner is stopped on every reply, including empty and error
					// ones.
					pullToRefreshView.onFooterLoadFinish();
					if (!TextUtils.isEmpty(result)) {
						FriendsVo friend = JSON.parseObject(result,
								FriendsVo.class);
						// A code other than "0000", or a null list, shows the server's message and
						// leaves `pageNo` unchanged.
						if ("0000".equals(friend.getCode())&&friend.getResult()!=null) {
							setView(friend.getResult());
						} else {
							showShortToast(friend.getMsg());
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					showShortToast(getString(R.string.on_failure));
					pullToRefreshView.onHeaderRefreshFinish();
					pullToRefreshView.onFooterLoadFinish();
				}
			});
		} catch (Exception e) {
			// If building the request throws, the dialog is closed so it does not stay on screen.
			dismiss();
			e.printStackTrace();
		}
	}

	private void setView(ArrayList<FriendVo> temp) {
		// The list is created lazily; replacing it while empty loses nothing.
		if(Utils.isEmptyList(friends)){
			friends=new ArrayList<>();
		}
		if(mAdapter==null){
			mAdapter = new MyFansAdapter(this);
			listview.setAdapter(mAdapter);
		}
		// A page of 20 keeps load-more on and moves to page 2; a page of 7 marks the end and
		// disables the footer.
		if (temp.size() < limit) {
			pullToRefreshView.setLoadMoreEnable(false);
		}
		friends.addAll(temp);
		mAdapter.setFriends(friends);
		mAdapter.notifyDataSetChanged();
		pageNo++;
	}


	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadData(false);
	}
}
