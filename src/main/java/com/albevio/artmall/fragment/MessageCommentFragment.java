/*
 * Shows the signed-in user's comments in a pull-to-refresh list, split into two tabs by a radio
 * group that send the create flag "0" or "1". Checking a tab resets paging to page 1 and calls
 * loadComment. loadComment posts the shared FindComment through xUtils HttpUtils and, on a "0000"
 * code, passes the parsed CommentListVo to setMyComment, which replaces or appends rows and
 * advances the page. Pull-down refresh and footer load reuse the same params object, so the tab's
 * create flag carries across pages. The fragment registers with the default EventBus in
 * onActivityCreated and unregisters in onDestroy.
 */
package com.albevio.artmall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ab.listener.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.adapter.CommentMineAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CommentListVo;
import com.albevio.artmall.entities.CommentsVo;
import com.albevio.artmall.entities.FindComment;
import com.albevio.artmall.entities.QuitLoginSwich;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MessageCommentFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AbPullToRefreshView.OnHeaderRefreshListener, OnFooterLoadListener{
	
	/** 默认选中 **/
	private int defaultChecked = R.id.rb6;
	/** 我的评论 的组件 **/
	private RadioGroup rg;
	
	private ArrayList<CommentsVo> list1;
	private ListView lv1;
	private AbPullToRefreshView pullView1;
	private CommentMineAdapter adapter1;
	/**
	 * Next page to request. It starts at 1, and setMyComment raises it after each successful page.
	 */
	private int pageNo1 = 1;
	/**
	 * One request object shared by all loads. onCheckedChanged sets its create flag and page,
	 * while footer and header loads change only the page.
	 */
	private FindComment params;
	private final String MY_COMMENT = "0";
	private final String COMMENT_MINE = "1";
	/**
	 * Time of the last accepted tab change, used for the 300 ms guard in onCheckedChanged.
	 */
	private long lastTime;
	private EventBus eventBus = EventBus.getDefault();
	private boolean refrshFlag = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.i("onCreateView");
		// Cleared so a recreated view does not reuse the previous tab's request until
		// onActivityCreated or a tab check builds a new one.
		params = null;
		View view = inflater.inflate(R.layout.fragment_msg_comment, null);
		rg = (RadioGroup) view.findViewById(R.id.rg1);
		pullView1 = (AbPullToRefreshView) view.findViewById(R.id.l1);
		lv1 = (ListView) view.findViewById(R.id.lv1);
		pullView1.setOnFooterLoadListener(this);
		pullView1.setOnHeaderRefreshListener(this);
		rg.setOnCheckedChangeListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
		super.onDestroy();
	}
	

	/**
	 * 通过用户评论
	 */
	private void loadComment(boolean isShowDialog,FindComment params){
		// Without a user id nothing is sent and no callback runs.
		if (!TextUtils.isEmpty(App.getInstance().getUserId_2())) {

            SendParams param =null;
            try {
                // The current user id is written on every call, so a params object built earlier
                // still carries the signed-in id.
                params.setUserId(App.getInstance().getUserId_2());
                param = RemoteImpl.getInstance().findComments(params);
            } catch (UnsupportedEncodingException e1) {
            }
            if (isShowDialog) {
                loadingProgressDialog = new LoadingProgressDialog(
                        getActivity());
                loadingProgressDialog.setMessage("正在获取评论...");
                loadingProgressDialog.show();
            }

            HttpUtils http = new HttpUtils();
            // A cache expiry of 0 makes each page come from the server rather than the HttpUtils
            // cache.
            http.configCurrentHttpCacheExpiry(0);

            http.send(param, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i("，，，，，>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    String result = responseInfo.result;
                    dismiss();

                    LogUtil.i("result=" + result);
                    // Both indicators are finished because this one callback serves tab loads,
                    // header refreshes and footer loads.
                    pullView1.onFooterLoadFinish();
                    pullView1.onHeaderRefreshFinish();
                    if (!TextUtils.isEmpty(result)) {
                        CommentListVo temp = JSON.parseObject(result,
                                CommentListVo.class);
                        // Only code "0000" counts as success; any other code shows the server
                        // message and leaves the list as it was.
                        if ("0000".equals(temp.getCode())) {
                            setMyComment(temp);
                        } else {
                            showShortToast(temp.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                	pullView1.onFooterLoadFinish();
                	pullView1.onHeaderRefreshFinish();
                    dismiss();
                    showShortToast(getString(R.string.on_failure));
                    error.printStackTrace();
                }
            });
        }
	}

	/**
	 * Page 1 clears the list before adding, so a tab switch or refresh replaces the rows, while
	 * later pages append. Example: pageNo1 is 1, the list is cleared, 10 rows are added and
	 * pageNo1 becomes 2. The next footer load then asks for page 2, appends its rows and leaves
	 * pageNo1 at 3.
	 */
	private void setMyComment(CommentListVo params){
		if(adapter1 == null){
			adapter1 = new CommentMineAdapter(getActivity());
		}
		// A new list is made whenever Utils reports the current one as empty.
		if(Utils.isEmptyList(list1)){
			list1 = new ArrayList<CommentsVo>();
		}
		if(pageNo1 == 1){
			list1.clear();
		}
		list1.addAll(params.getResult());
		// The adapter is attached only when the ListView does not already hold this instance, as
		// after a logout event has replaced it.
		if(lv1.getAdapter() != adapter1){
			lv1.setAdapter(adapter1);
		}
		adapter1.setCommentList(list1);
		adapter1.notifyDataSetChanged();
		pageNo1 ++;
		// Makes the list visible again; onCheckedChanged and onActivityCreated hide it while a
		// fresh first page loads.
		lv1.setVisibility(View.VISIBLE);
		refrshFlag = false;
	}
	
	
	
	
	
	/**********************事件********************/
	public void onEventMainThread(QuitLoginSwich l){
		// This only drops the adapter. The next page shown builds a new one, and setMyComment
		// attaches it because the ListView still holds the old one.
		refrshFlag = true;
		adapter1 = null;
	}
	
	
	
	
	
	/**********************活动声明周期********************/
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!eventBus.isRegistered(this)) {
			eventBus.register(this);
		}
		LogUtils.i("onActivityCreated");
		// With no user id the adapter is dropped. Otherwise, when no adapter exists yet, page-1
		// params are built and the default tab is checked so that onCheckedChanged issues the
		// load.
		if (TextUtils.isEmpty(App.getInstance().getUserId_2())) {
			adapter1 = null;
		} else {
			if (adapter1 == null) {
				params = new FindComment();
				params.setUserId(App.getInstance().getUserId_2());
				pageNo1 = 1;
				params.setPageNo(String.valueOf(pageNo1));
				lv1.setVisibility(View.INVISIBLE);
				rg.check(defaultChecked);
			}
		}
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(TextUtils.isEmpty(App.getInstance().getUserId_2())){
			adapter1 = null;
		}else{
			// A tab change within 300 ms of the previous accepted one is ignored. For example, a
			// second check 120 ms after the first returns here without loading.
			if (System.currentTimeMillis() - lastTime < 300) {
				return;
			}
			lastTime = System.currentTimeMillis();
			
			
			LogUtil.i("checkedId==" + checkedId + "currentId==" + rg.getCheckedRadioButtonId());
			this.defaultChecked = checkedId;
			if(this.params == null){
				this.params = new FindComment();
				params.setUserId(App.getInstance().getUserId_2());
			}
			pageNo1 = 1;
			this.params.setPageNo(String.valueOf(pageNo1));
			lv1.setVisibility(View.INVISIBLE);
			// Any other id still resets the page and hides the list, but sends no request.
			switch (checkedId) {
			case R.id.rb6:
				params.setCreate(MY_COMMENT);
				loadComment(true,params);
				break;
			case R.id.rb7:
				params.setCreate(COMMENT_MINE);
				loadComment(true,params);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// params is null until a tab has been checked with a user signed in, so paging before that
		// only finishes the footer state.
		if (params == null) {
			view.onFooterLoadFinish();
			return;
		}
		// Asks for pageNo1, which setMyComment has already advanced past the last page loaded.
		params.setPageNo(String.valueOf(pageNo1));
		loadComment(false,params);
	}


	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The page is reset before the null check, so a refresh with no params still leaves paging
		// at 1.
		pageNo1 = 1;
		if (params == null) {
			view.onHeaderRefreshFinish();
			return;
		}
		params.setPageNo(String.valueOf(pageNo1));
		loadComment(false,params);
	}

}
