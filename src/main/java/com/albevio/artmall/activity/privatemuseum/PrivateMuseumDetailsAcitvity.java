/*
 * Shows one private museum's details. The museum id comes in as an Intent extra and one HTTP
 * request fetches the details. A response with code "0000" fills the owner header, tag flow,
 * classify tabs and collection fragment; an empty response, another code or a failure replaces the
 * whole content view with a "no data" text. Collection paging is handed to HisCollectionFragment:
 * tab clicks, footer pulls and follow changes call its loadData with museumId, classifyCode and
 * pageNo, and a message with what 1 on the handler ends the pull state. The parsed details live in
 * a static field read by static helpers, and onResume puts this screen's own copy back into it.
 */
package com.albevio.artmall.activity.privatemuseum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.listener.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.ShareAbstractActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.adapter.CollectionTitleAdapter;
import com.albevio.artmall.adapter.CustomImageViewBitmapLoadCallBack;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.privatemuseum.Classify;
import com.albevio.artmall.entities.privatemuseum.MuseumDetailsVo;
import com.albevio.artmall.fragment.HisCollectionFragment;
import com.albevio.artmall.listener.OnAntiViolenceClickListener;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.HorizontalListView;
import com.albevio.artmall.widget.MyScrollView;
import com.albevio.artmall.widget.XCFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PrivateMuseumDetailsAcitvity extends ShareAbstractActivity implements View.OnClickListener, OnFooterLoadListener {

	/**
	 * btnAttention shows the enjoy count, while btnAttentionPerson is the follow button bound to
	 * ClickListener; the names are close, so check which view a change targets.
	 */
	private TextView btnAttention, tvCollection, btnShare, tvName, tvSexAge, btnAttentionPerson, tvAbout, btnMore;
	private ImageView ivHead,ivLevel;
	/**
	 * content放置tvabout的内容
	 */
	private static final int SHOW_CONTENT_NONE_STATE = 0;
	/**
	 * 收缩
	 */
	private static final int SHRINK_UP_STATE = 1;
	/**
	 * 展开
	 */
	private static final int SPREAD_STATE = 2;
	/**
	 * 简介收缩时显示的行数
	 */
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
	/**
	 * 当前Tv_content的状态
	 */
	private static int mState = SHRINK_UP_STATE;

	private HorizontalListView hlvCollectionTitle;

	private CollectionTitleAdapter collectionTitleAdapter;

	private XCFlowLayout llClass;

	private FragmentManager fragmentManager;
	private HisCollectionFragment collectionFragment;

	private String museumId;

	private Fragment mContent;
	private BitmapUtils bitmapUtils;
	private AbPullToRefreshView pullToRefreshView;

	/**
	 * The first %s takes the museum id and the second the current user id; onClick fills them when
	 * sharing.
	 */
	private String sharePath = App.SHARE_URL + "share/museum?museumId=%s&whoId=%s";
	private MyScrollView myScrollView;
	/**
	 * Page of the collection to request. It starts at 1, rises in onFooterLoad, returns to 1 on a
	 * tab or follow change, and the handler steps it back after a failed load.
	 */
	private int pageNo = 1;
	/**
	 * Empty until a tab is picked. loadData always sends "" as the classify, so this only filters
	 * fragment loads.
	 */
	private String classifyCode = "";
	/**
	 * Static so that isMySelf() and isFocus() can read it without an instance. It is replaced on
	 * every successful load and restored in onResume(), so it holds the museum of the screen in front.
	 */
	public static MuseumDetailsVo museumDetails;
	/**
	 * This instance's own copy, so when another instance of this screen overwrites the static
	 * field, coming back here restores it.
	 */
	private MuseumDetailsVo ownDetails;

	@Override
	protected void onResume() {
		super.onResume();
		// Stays null until the first response parses, so before that the static field is left as
		// it is.
		if (ownDetails != null) {
			museumDetails = ownDetails;
		}
	}

	/**
	 * Puts the id under the "privatemuseum" key, which initData reads back.
	 */
	public static void toPrivateMuseumDetailsAcitvity(Context mContext, String museumId) {
		Intent intent = new Intent(mContext, PrivateMuseumDetailsAcitvity.class);
		intent.putExtra("privatemuseum", museumId);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept invisible until a "0000" response arrives, so the empty layout is not shown while
		// loading.
		view = LayoutInflater.from(this).inflate(R.layout.activity_private_museum_details, null);
		view.setVisibility(View.INVISIBLE);
		setContentView(view);
		// initView runs first so every view exists before any response callback writes to it.
		initView();
		initData();
	}

	private void initData() {
		museumId = getIntent().getStringExtra("privatemuseum");
		bitmapUtils = BitmapHelp.getBitmapUtilsForHead(this);
		fragmentManager = getSupportFragmentManager();
		collectionFragment = new HisCollectionFragment();
		// The request is asynchronous. The fragment is added right after it, and setData later
		// hands the details to that fragment.
		loadData();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (!collectionFragment.isAdded()) {
			transaction.add(R.id.fl_collection, collectionFragment).show(collectionFragment).commit();
		}
	}

	private void initView() {
		titleText.setText("");
		pullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pull_to_refresh);
		// Only footer paging is enabled; pull-down refresh is off.
		pullToRefreshView.setPullRefreshEnable(false);
		pullToRefreshView.setOnFooterLoadListener(this);
		hlvCollectionTitle = (HorizontalListView) findViewById(R.id.ll_collecion_title);
		myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
		tvCollection = (TextView) findViewById(R.id.tv_collection);
		btnAttention = (TextView) findViewById(R.id.btn_attention1);
		btnShare = (TextView) findViewById(R.id.btn_share);

		ivHead = (ImageView) findViewById(R.id.iv_head);
		ivLevel = (ImageView) findViewById(R.id.iv_level);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvSexAge = (TextView) findViewById(R.id.tv_sex_age);
		btnAttentionPerson = (TextView) findViewById(R.id.btn_attention);
		llClass = (XCFlowLayout) findViewById(R.id.ll_attention);

		tvAbout = (TextView) findViewById(R.id.tv_about);
		// Starts collapsed at three lines, matching the shrink state btn_more toggles from.
		tvAbout.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
		btnMore = (TextView) findViewById(R.id.btn_more);
	}

	/**
	 * Called from setData on each successful load, so these listeners act only once details exist;
	 * a second call just replaces them.
	 */
	private void initListener() {
		btnShare.setOnClickListener(this);
		ivHead.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		hlvCollectionTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tab change restarts paging at page 1 under the chosen code.
				collectionTitleAdapter.setSelectItem(position);
				Classify classify = collectionTitleAdapter.getItem(position);
				classifyCode = classify.getCode();
				pageNo = 1;
				collectionFragment.loadData(museumId, classifyCode, pageNo, handler);
			}
		});
	}

	private void setMuseumOrMuseum(MuseumDetailsVo museumVo) {
		// One set of params is shared by every tag view: 10 px left and 5 px bottom margin, in raw
		// pixels.
		android.view.ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 10;
		lp.rightMargin = 0;
		lp.topMargin = 0;
		lp.bottomMargin = 5;
		// The follow button is hidden when no user id is set or when the viewer owns the museum;
		// otherwise it keeps its layout visibility.
		if (TextUtils.isEmpty(App.getInstance().getUserId_2())) {
			btnAttentionPerson.setVisibility(View.GONE);
		} else {
			if (App.getInstance().getUserId_2().equals(museumVo.getOwnerId())) {
				btnAttentionPerson.setVisibility(View.GONE);
			}
		}

		// The logo is preferred and the avatar is the fallback; sharing picks its icon in the same
		// order.
		String logo =   museumVo.getLogo();
		if(TextUtils.isEmpty(logo)){
			logo =   museumVo.getAvatar();
		}
		bitmapUtils.display(ivHead,logo,new CustomImageViewBitmapLoadCallBack());
		tvName.setText(museumVo.getOwnerName());
		tvAbout.setText(String.format("馆主简介:%s", museumVo.getOwnerDesc()));
		tvSexAge.setVisibility(View.VISIBLE);
		// Sex "1" gets the male style and "3" hides the badge but keeps its space. Any other
		// value, null included, gets the female style.
		if ("1".equals(museumVo.getSex())) {
			tvSexAge.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_male));
			Drawable drawable = getResources().getDrawable(R.drawable.icon_male);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvSexAge.setCompoundDrawables(drawable, null, null, null);
		} else if ("3".equals(museumVo.getSex())) {
			tvSexAge.setVisibility(View.INVISIBLE);
		} else {
			tvSexAge.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_female));
			Drawable drawable = getResources().getDrawable(R.drawable.icon_female);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvSexAge.setCompoundDrawables(drawable, null, null, null);
		}
		btnAttentionPerson.setOnClickListener(new ClickListener());
		// Focus "0" means not followed. Any other value shows the followed style and makes the
		// button non-clickable.
		if ("0".equals(museumVo.getFocus())) {
			btnAttentionPerson.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_attention_small_selector));
		} else {
			btnAttentionPerson.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_onattention_small_selector));
			btnAttentionPerson.setClickable(false);
		}
		// Cleared first so a reload does not append to the old tags.
		llClass.removeAllViews();
		if (museumVo.getSign()!=null) {
			for (int i = 0; i < museumVo.getSign().length; i++) {
				TextView tvAttention = new TextView(this);
				tvAttention.setTextColor(getResources().getColor(R.color.ccaa564));
				tvAttention.setTextSize(0, getResources().getDimension(R.dimen.text_size_20));
				tvAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_half_round));
				tvAttention.setPadding(10, 0, 10, 0);
				tvAttention.setText(museumVo.getSign()[i]);
				llClass.addView(tvAttention, lp);
				// At most ten tags are shown. With 12 tags, indices 0 to 9 are added, then at i 9
				// the length is over 10, so "···" is appended and the loop stops, giving 11
				// children. With exactly 10 tags no ellipsis is added.
				if (i == 9 && museumVo.getSign().length > 10) {
					TextView tv = new TextView(this);
					tv.setTextColor(getResources().getColor(R.color.ccaa564));
					tv.setTextSize(0, getResources().getDimension(R.dimen.text_size_20));
					tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_half_round));
					tv.setPadding(10, 0, 10, 0);
					tv.setText("···");
					llClass.addView(tv, lp);
					break;
				}
			}
		}

		// Posted so it runs after layout, when the line count reflects the wrapped text; more than
		// two lines reveals btn_more.
		tvAbout.post(new Runnable() {

			@SuppressLint("NewApi")
			@Override
			public void run() {
				if (tvAbout.getLineCount() > 2) {
					btnMore.setVisibility(View.VISIBLE);
				} else
					btnMore.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The follow button is not routed here; it has its own ClickListener.
		switch (v.getId()) {
		case R.id.iv_head:
			// Opens the owner's page using the static details, which onResume keeps pointed at
			// this screen's museum.
			PersonCenterActivity.toMineActivity(this, museumDetails.getOwnerId());
			break;

		case R.id.btn_more: {

			// Only the spread and shrink states are handled; any other value makes the tap do
			// nothing.
			if (mState == SPREAD_STATE) // 展开状态
			{
				tvAbout.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE); // 设置收缩时候的行数
				tvAbout.requestLayout(); // 请求重新布局
				btnMore.setText("【展开】");
				mState = SHRINK_UP_STATE;
			} else if (mState == SHRINK_UP_STATE) // 收缩状态
			{
				tvAbout.setMaxLines(Integer.MAX_VALUE); // 展开时不限行数
				tvAbout.requestLayout(); // 请求重新布局
				btnMore.setText("【收起】");
				mState = SPREAD_STATE;
			}
			break;
		}

		case R.id.btn_share:
			// Sharing runs only when isLogin() returns true.
			if (isLogin()) {
				String icon = "";
				// The icon is the logo, then the avatar, and when both are empty the string "1" is
				// passed on to setShare.
				if (TextUtils.isEmpty(museumDetails.getLogo())) {
					if (TextUtils.isEmpty(museumDetails.getAvatar())) {
						icon = "1";
					} else {
						icon = museumDetails.getAvatar();
					}
				} else
					icon = museumDetails.getLogo();
				setShareType(1);
				// For example, museum id "m1" and user "u9" give SHARE_URL +
				// "share/museum?museumId=m1&whoId=u9".
				String share = String.format(sharePath, museumDetails.getMuseumId(), App.getInstance().getUserId_2());
				String ownerDesc = museumDetails.getOwnerDesc();
				// The owner description is preferred; the museum description is used when it is
				// empty.
				if(TextUtils.isEmpty(ownerDesc)){
					ownerDesc = museumDetails.getMuseumDesc();
				}
				setShare(museumDetails.getMuseumName(), ownerDesc, "", null, share, icon);

			}
			break;
		}
	}

	private void loadData() {
		HttpUtils httpUtils = new HttpUtils();
		try {
			// The dialog is dismissed on every outcome: success, failure, and an exception while
			// sending.
			loadingProgressDialog = new LoadingProgressDialog(this);
			loadingProgressDialog.setMessage("数据加载中...");
			loadingProgressDialog.show();
			SendParams params = RemoteImpl.getInstance().getMuseumDetails(museumId, "", String.valueOf(pageNo));
			httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					LogUtil.i("hhhhhhhhhhhh" +getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					dismiss();
					if (!TextUtils.isEmpty(result)) {
						// Both the static field and ownDetails are set before the code is checked,
						// so even a non-"0000" response replaces them.
						museumDetails = JSON.parseObject(result, MuseumDetailsVo.class);
						ownDetails = museumDetails;
						if ("0000".equals(museumDetails.getCode())) {
							view.setVisibility(View.VISIBLE);
							setData(museumDetails);
						} else {
							setEmpty();
						}
					} else {
						setEmpty();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					setEmpty();
					error.printStackTrace();
					LogUtils.i(msg);
				}
			});
		} catch (Exception e) {
			dismiss();
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the whole content view with a centered text; the inflated layout is detached from
	 * the screen.
	 */
	private void setEmpty() {
		TextView tvEmpty = new TextView(this);
		tvEmpty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tvEmpty.setGravity(Gravity.CENTER);
		tvEmpty.setText("暂无数据");
		setContentView(tvEmpty);
	}

	/**
	 * Each count string from the response is set as-is on its view.
	 */
	private void setData(MuseumDetailsVo entity) {
		initListener();
		titleText.setText(entity.getMuseumName());
		setMuseumOrMuseum(entity);
		tvCollection.setText(entity.getCommodityCount());
		btnAttention.setText(String.valueOf(entity.getEnjoyCount()));
		// An enjoy count of "0" shows the word 关注 instead of a number.
		if ("0".equals(entity.getEnjoyCount())) {
			btnAttention.setText("关注");
		} else {
			btnAttention.setText(entity.getEnjoyCount());
		}
		setClassify(entity.getClassify());
		collectionFragment.setCommodities(entity);
	}

	/**
	 * The adapter is created once and reused; later calls only swap its data.
	 */
	private void setClassify(List<Classify> classify) {
		if (collectionTitleAdapter == null) {
			collectionTitleAdapter = new CollectionTitleAdapter(this);
			hlvCollectionTitle.setAdapter(collectionTitleAdapter);
		}
		collectionTitleAdapter.setData(classify);
	}

	/** 上一个Fragment，下一个Fragment。 主要作用是避免重复加载 */

	public void switchContent(Fragment from, Fragment to) {
		// mContent starts null and tracks the shown fragment. Switching to the current one is a
		// no-op, and the old fragment is hidden before the new one is added or shown.
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (!to.isAdded()) { // 没有添加，就添加它
				transaction.hide(from).add(R.id.fl_collection, to).show(to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	/**
	 * Reacts only to btn_attention and only when logged in; any other view id is ignored.
	 */
	private class ClickListener extends OnAntiViolenceClickListener {
		@Override
		public void onAVClick(View v) {
			switch (v.getId()) {
			case R.id.btn_attention:
				if (isLogin()) {
					addOrCancelAttention(museumDetails.getOwnerId());
					return;
				}
				break;
			default:
				break;
			}
		}
	}

	private void addOrCancelAttention(final String whoId) {// 关注或取消关注个人
		if (isLogin()) {
			HttpUtils httpUtils = new HttpUtils();
			try {
				String type = "";
				// The request type is derived from the current focus: a value of "0" sends "1",
				// and any other sends "0".
				if ("0".equals(museumDetails.getFocus())) {
					type = "1";// 关注
				} else {
					type = "0";// 取消关注
				}
				SendParams params = RemoteImpl.getInstance().concern(whoId, type);
				httpUtils.send(params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						LogUtil.i(getRequestUrl());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						LogUtil.i("result===" + result);
						if (!TextUtils.isEmpty(result)) {
							RootVo rootVo = JSON.parseObject(result, RootVo.class);
							// "0000" and "0619" both count as success. Any other code only shows a
							// toast and leaves focus and count unchanged.
							if (!"0000".equals(rootVo.getCode()) && !"0619".equals(rootVo.getCode())) {
								showShortToast("数据加载失败");
							} else {
								// A follow adds one and an unfollow subtracts one, floored at 0.
								// For example, count "5" with focus "0" becomes focus "1" and
								// count "6", while unfollowing at count "0" stays "0".
								int focus = Integer.parseInt(museumDetails.getEnjoyCount());
								if("0".equals(museumDetails.getFocus())){
									museumDetails.setFocus("1");
									focus +=1;
									showShortToast("已关注");
									btnAttentionPerson.setClickable(false);
								}else{
									museumDetails.setFocus("0");
									focus = focus>0?focus-1:0;
									showShortToast("取消关注");
								}
									
								museumDetails.setEnjoyCount(String.valueOf(focus));
								// Unlike setData, a count of 0 is shown here as the number itself.
								btnAttention.setText(String.valueOf(museumDetails.getEnjoyCount()));
								// The updated details object goes out on the default EventBus so
								// subscribers elsewhere can refresh.
								EventBus.getDefault().post(museumDetails);
								if ("0".equals(museumDetails.getFocus())) {
									btnAttentionPerson.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_attention_small_selector));
								} else {
									btnAttentionPerson.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_onattention_small_selector));
								}
								// The collection is reloaded from page 1, and pageNo is
								// reset to match.
								pageNo = 1;
								collectionFragment.loadData(museumId, classifyCode, pageNo, handler);
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showShortToast("数据加载失败");
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is advanced before the request, and the handler steps it back if the load
		// fails.
		pageNo++;
		collectionFragment.loadData(museumId, classifyCode, pageNo, handler);

	}

	public static boolean isMySelf() {
		// True only when details are loaded, the owner id is non-empty, and it equals the current
		// user id.
		return museumDetails != null && !TextUtils.isEmpty(museumDetails.getOwnerId()) && App.getInstance().getUserId_2().equals(museumDetails.getOwnerId()) ? true : false;
	}
	
	public static boolean isFocus(){
		// Reads the static field, so details must already be loaded. Any focus value other than
		// "0", null included, counts as followed.
		return !"0".equals(museumDetails.getFocus());
	}

	// 加载完成后结束刷新状态
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A message with what 1 ends a load. Both header and footer finish are called, so
			// whichever pull is active stops.
			if (msg.what == 1) {
				// arg1 1 marks a failed load, so the next footer pull asks for the same page again.
				if (msg.arg1 == 1 && pageNo > 1)
					pageNo--;
				pullToRefreshView.onHeaderRefreshFinish();
				pullToRefreshView.onFooterLoadFinish();
			}
		}
	};
	/**
	 * The root layout inflated in onCreate; it is made visible only on a "0000" response.
	 */
	private View view = null;

}
