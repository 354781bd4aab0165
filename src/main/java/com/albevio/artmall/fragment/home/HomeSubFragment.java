/*
 * Shows one home-feed tab as a paged list with pull-to-refresh and more pages loaded as the user
 * scrolls. The type argument picks the variant. Type 1 adds a header with a pager of joined
 * circles, loads the circles before the feed, and listens on the default EventBus for unread
 * changes. Other types load the feed directly. The request callbacks, setView and the scroll
 * listener share the paging state: setView moves pageNo forward after each page and sets isMore,
 * and the scroll listener starts the next load once the list stops at its last row. A tap opens a
 * web page or a detail screen, chosen by the item's kind.
 */
package com.albevio.artmall.fragment.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.ChoiceHobbyActivity;
import com.albevio.artmall.activity.WebViewActivity;
import com.albevio.artmall.activity.cyq.ArticleDetailsActivity;
import com.albevio.artmall.activity.cyq.CircleClassifyActivity;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.adapter.home.HomeHeadPagerAdapter;
import com.albevio.artmall.adapter.home.HomeSubAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.home.EntryItem;
import com.albevio.artmall.entities.home.HomeCircleItem;
import com.albevio.artmall.entities.home.HomeCircleListVo;
import com.albevio.artmall.entities.home.HomeItem;
import com.albevio.artmall.entities.home.HomeVo;
import com.albevio.artmall.entities.home.UninterestedItem;
import com.albevio.artmall.eventbus.HomeCircleUnReadEvent;
import com.albevio.artmall.fragment.BaseFragment;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * One instance serves one tab. Its behaviour depends on type, and its lists and paging fields
 * outlive view recreation because they live on the fragment.
 */
public class HomeSubFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {
	private SwipeRefreshLayout mSwipeLayout;
	private ListView mLv;
	private HomeSubAdapter homeSubAdapter;

	/**
	 * Read from the "KEY" argument in onCreate. A value of 1 turns on the circle header and
	 * EventBus; 0 enables the new-items banner in setView.
	 */
	private int type;// 类型

	private TextView topView;

	private Animation topShowAnim;

	/**
	 * Backing list handed to the adapter. Page 1 clears and refills it, later pages append to it,
	 * so the adapter and the click handlers always index the same list.
	 */
	private ArrayList<HomeItem> allList;// 列表条目

	private ImageView emptyHeadView;

	private ViewPager mVp;

	private RadioGroup rgPoint;

	private HomeHeadPagerAdapter homeHeadPagerAdapter;

	/**
	 * List held by the pager adapter; setBanner refills it in place rather than replacing it.
	 */
	private ArrayList<HomeCircleItem> circles;

	private TextView joinedCircleNumTv;

	protected boolean isVisible;

	private FrameLayout headFrame;

	private View foot;

	/**
	 * Next page to request. It starts at 1, every refresh path resets it to 1, and setView
	 * increments it after each page it renders.
	 */
	private int pageNo = 1;

	/**
	 * Set by onScroll when the last row becomes visible; cleared when that triggers a load.
	 */
	private boolean isLastRow = false;

	private ProgressBar loadMorePb;

	private TextView loadMoreTv;

	/**
	 * True while more pages remain. The scroll listener clears it before loading, so one idle
	 * event sends only one request.
	 */
	private boolean isMore = false;

	/**
	 * First visible position from the previous onScroll call.
	 */
	private int cp;

	private BaseActivity activity;

	private int totalPage;

	/**
	 * createdAt of the first item of the latest first page, sent with every feed request. Once it
	 * is non-empty, type 0 can show the new-items banner.
	 */
	private String pageDate;

	private ArrayList<EntryItem> entrys;// 广告条目

	private RelativeLayout topCircleLayout;// 置顶圈子布局

	private ImageView circlePic;// 圈子图片

	private TextView circleName;// 圈子名称

	private TextView circleNum;// 圈子里的成员人数和帖子数量

	// 是否授权从别的界面进入 重新刷新圈子列表
	public static boolean joinedCirclerefresh = false;

	/**
	 * Reused by onItemClick for the detail screen it builds.
	 */
	private Intent intent = null;

	private EventBus eventBus;

	/**
	 * The position stored under "KEY" becomes type in onCreate; for example, newInstance(1) gives
	 * the circle variant.
	 */
	public static HomeSubFragment newInstance(int position) {
		HomeSubFragment fragment = new HomeSubFragment();
		Bundle args = new Bundle();
		args.putInt("KEY", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a BaseActivity, or this cast throws. The field is later used for
		// toActivity and for the fragment manager lookup.
		activity = (BaseActivity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			type = getArguments().getInt("KEY", 0);
		}
		// Created before any view exists, so the same adapter is reused when the view is rebuilt.
		homeSubAdapter = new HomeSubAdapter(getActivity(), type);
		topShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.home_top_refrsh);
		topShowAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the update banner once its animation ends, so it shows only for one run of
				// the animation.
				topView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_sub, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 设置刷新状态
		setRefreshing(true);
		// In type 1, loading the circles comes first, and their success callback then calls
		// loadData.
		if (type == 1) {
			loadMyCircle();
		} else {
			loadData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.i("onPause");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		LogUtil.i("onHiddenChanged  " + hidden);
	}

	private void initView(View view) {
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		mLv = (ListView) view.findViewById(R.id.lv1);
		topView = (TextView) view.findViewById(R.id.tv9);

		// 置顶圈子信息布局
		topCircleLayout = (RelativeLayout) view.findViewById(R.id.rely4);
		circleName = (TextView) view.findViewById(R.id.tv16);
		circleNum = (TextView) view.findViewById(R.id.tv17);
		circlePic = (ImageView) view.findViewById(R.id.img3);

		// The load-more footer; its spinner and text are switched by setView according to whether
		// pages remain.
		foot = LayoutInflater.from(getActivity()).inflate(R.layout.foot_loda_more, null);
		loadMorePb = (ProgressBar) foot.findViewById(R.id.progress1);
		loadMoreTv = (TextView) foot.findViewById(R.id.tv_loadmore);

		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
				R.color.refresh_progress_3);
		if (type == 1) {
			// The header exists only in type 1. As a list header it shifts item positions by one,
			// which onItemClick corrects for.
			View head = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_head, null);
			head.findViewById(R.id.tv2).setOnClickListener(this);
			mVp = (ViewPager) head.findViewById(R.id.vp);
			joinedCircleNumTv = (TextView) head.findViewById(R.id.tv1);
			emptyHeadView = (ImageView) head.findViewById(R.id.tv3);
			rgPoint = (RadioGroup) head.findViewById(R.id.rg_point);
			headFrame = (FrameLayout) head.findViewById(R.id.rely3);
			mLv.addHeaderView(head, null, false);
			eventBus = EventBus.getDefault();
			// onDestroyView unregisters under the same type check, so each registration is paired
			// with one removal.
			eventBus.register(this);
		}
		// The footer is added as non-selectable, and the header and footer are both added before
		// setView or setBanner sets an adapter.
		mLv.addFooterView(foot, null, false);
		mLv.setOnItemClickListener(this);
		mLv.setOnScrollListener(this);
	}

	private void loadData() {
		// A handler in any state other than FAILURE, SUCCESS or CANCELLED is still pending.
		// Cancelling it lets only the newest feed request deliver a page.
		if (httpHandler != null && httpHandler.getState() != HttpHandler.State.FAILURE
				&& httpHandler.getState() != HttpHandler.State.SUCCESS
				&& httpHandler.getState() != HttpHandler.State.CANCELLED) {
			// 取消之前的请求
			httpHandler.cancel();
		}
		HttpUtils http = HttpUtilHelp.getHttpUtil();
		SendParams params = null;
		// 我的数据
		if (type == 1) {
			// Both endpoints receive the current pageNo and pageDate as strings.
			params = RemoteImpl.getInstance().getHomePageMyContent(String.valueOf(pageNo), pageDate);
		} else {
			// 最新
			params = RemoteImpl.getInstance().getHomePageBest(String.valueOf(pageNo), pageDate);
		}
		// The handler is kept so the next loadData call can cancel this request.
		httpHandler = http.send(params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				LogUtil.i(getRequestUrl());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtils.i(result);
				// 刷新完成
				setRefreshing(false);
				// The spinner was already stopped above, so it stops even when the body is empty
				// or fails to parse. Parse errors are printed and dropped.
				if (!TextUtils.isEmpty(result)) {
					try {
						HomeVo home = JSON.parseObject(result, HomeVo.class);
						// 如果是成功的
						if ("0000".equals(home.getCode())) {
							// When reset is "1", the dialog is shown instead of rendering, and
							// pageNo does not advance.
							if ("1".equals(home.reset)) {
								showResetDialog(home.reset);
							} else {
								setView(home);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// 刷新完成
				setRefreshing(false);
				// A failed later page sets isMore again, so scrolling to the end retries the same
				// pageNo. A failed first page leaves isMore unchanged.
				if (pageNo > 1) {
					isMore = true;
				}
			}

		});
	}

	// 重置兴趣
	private void showResetDialog(final String reset) {
		// Uses the activity captured in onAttach.
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setMessage("为了给您推荐更好的内容，请完善您的兴趣爱好");
		dialog.setPositiveButton("好的", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle bundle = new Bundle();
				// The reset value is passed under "KEY" to the hobby screen.
				bundle.putString("KEY", reset);
                activity.toActivity(ChoiceHobbyActivity.class, bundle);
			}
		});
		dialog.show();
	}

	/**
	 * This request is not stored in httpHandler, so loadData's cancellation does not affect it.
	 */
	private void loadMyCircle() {
		HttpUtils http = HttpUtilHelp.getHttpUtil();
		SendParams params = RemoteImpl.getInstance().getMyCircles();
		http.send(params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				LogUtil.i(getRequestUrl());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The feed is requested before the circle response is examined, so it loads
				// whatever the circle result is, and its callback stops the spinner.
				loadData();
				String result = responseInfo.result;
				LogUtils.i(result);
				// 圈子列表
				if (!TextUtils.isEmpty(result)) {
					try {
						HomeCircleListVo temp = JSON.parseObject(result, HomeCircleListVo.class);
						// 我的圈子
						if ("0000".equals(temp.getCode())) {
							// The flag is cleared on every finished path that parses or fails, so
							// onResume reloads only once per request.
							joinedCirclerefresh = false;
							setBanner(temp.joined);
						} else {
							// 取消刷新加载状态
							setRefreshing(false);
						}
					} catch (Exception e) {
						joinedCirclerefresh = false;
						// 取消刷新加载状态
						setRefreshing(false);
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				joinedCirclerefresh = false;
				// 取消刷新加载状态
				setRefreshing(false);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The non-null allList check means at least one page has rendered, which keeps this reload
		// from overlapping the first load in onActivityCreated.
		if (joinedCirclerefresh && type == 1 && allList != null) {
			pageNo = 1;
			setRefreshing(true);
			loadMyCircle();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.e("setUserVisibleHint  " + type + "   " + isVisibleToUser);
		// Only recorded; no load in this class depends on it.
		isVisible = isVisibleToUser;
	}

	@Override
	public void refresh() {
		// 重置页码并刷新
		pageNo = 1;
		try {
			// Scrolls to the top before reloading. Any exception on this path is printed and
			// swallowed.
			mLv.setSelection(0);
			setRefreshing(true);
			if (type == 1) {
				loadMyCircle();
			}
			loadData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setView(final HomeVo home) {

		if (pageNo == 1) {
			// 如果>1有数据替换，加入动画
			if (type == 0 && !TextUtils.isEmpty(pageDate) && !TextUtils.isEmpty(home.getTotalNew())
					&& !home.getTotalNew().equals("0")) {
				// 显示更新条目数
				mSwipeLayout.postDelayed(new Runnable() {

					@Override
					public void run() {
						topView.setText(String.format("为您更新了%s条新数据", home.getTotalNew()));
						topView.startAnimation(topShowAnim);
						topView.setVisibility(View.VISIBLE);
					}
				}, 1000);
			}

			// An empty total becomes "0", so parseInt does not throw. A non-numeric value would
			// throw and be caught in onSuccess.
			if (TextUtils.isEmpty(home.getTotalPage())) {
				home.setTotalPage("0");
			}
			totalPage = Integer.parseInt(home.getTotalPage());
			if (allList == null) {
				allList = new ArrayList<>();
			}
			allList.clear();
			if (!Utils.isEmptyList(home.getResult())) {
				allList.addAll(home.getResult());
				// The newest item's time is remembered, so the next request carries it as
				// pageDate.
				pageDate = allList.get(0).getCreatedAt();
			}
			// 设置适配器
			homeSubAdapter.setHomes(allList);
			// The adapter is set only once; in type 1, setBanner may already have set it.
			if (mLv.getAdapter() == null) {
				mLv.setAdapter(homeSubAdapter);
			} else {
				homeSubAdapter.notifyDataSetChanged();
			}
			// 如果我的头条时没有数据隐藏掉底图
			if (Utils.isEmptyList(allList)) {
				foot.setVisibility(View.GONE);
			} else {
				foot.setVisibility(View.VISIBLE);
				topCircleLayout.setVisibility(View.GONE);
			}
		} else {
			// An empty later page returns early. pageNo stays the same and isMore stays cleared
			// from the scroll trigger, so scrolling loads nothing further.
			if (Utils.isEmptyList(home.getResult())) {
				return;
			}
			allList.addAll(home.getResult());
			homeSubAdapter.notifyDataSetChanged();
		}
		// With totalPage 3, page 1 gives 1 < 3, so more pages are armed. Page 3 gives 3 < 3 false,
		// so the footer shows the end text. pageNo then becomes 4.
		if (pageNo < totalPage) {
			isMore = true;
			loadMoreTv.setText("加载中");
			loadMorePb.setVisibility(View.VISIBLE);
		} else {
			isMore = false;
			loadMoreTv.setText("没有更多数据了");
			loadMorePb.setVisibility(View.GONE);
		}
		// 页码自增
		pageNo++;
	}

	/**
	 * Turns the ad entry for the current page into a list row. It returns early when there is no
	 * list, no entries, or pageNo exceeds the entry count. With two or more rows it inserts at
	 * (pageNo - 1) * 10 + 1; for example, pageNo 2 inserts at index 11.
	 */
	private void addAd(int currentListLength) {
		if (Utils.isEmptyList(allList) || Utils.isEmptyList(entrys) || pageNo > entrys.size()) {
			return;
		}
		EntryItem entry = entrys.get(pageNo - 1);
		HomeItem item = new HomeItem();
		item.setTitle(entry.title);
		item.subhead = entry.subhead;
		item.href = entry.href;
		item.path = entry.path;
		item.intro = entry.intro;
		item.status = entry.status;
		item.remarks = entry.remarks;
		// viewType 1 marks an ad row, which onItemClick opens as a web page.
		item.viewType = 1;
		if (currentListLength > 1) {
			allList.add(((pageNo - 1) * 10) + 1, item);
		} else {
			allList.add(item);
		}

	}

	private void setBanner(ArrayList<HomeCircleItem> temp) {
		// With no circles, the placeholder image replaces the pager and the header frame gets the
		// px360 height.
		if (temp == null || temp.size() == 0) {
			emptyHeadView.setVisibility(View.VISIBLE);
			mVp.setVisibility(View.GONE);
			LinearLayout.LayoutParams paramsEmpty = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(R.dimen.px360));
			headFrame.setLayoutParams(paramsEmpty);
		} else {
			emptyHeadView.setVisibility(View.GONE);
			mVp.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params;
			// The header height follows the circle count: 1–2 circles use px100, 3–4 use px230,
			// and more use px360.
			switch (temp.size()) {
			case 1:
			case 2:
				params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(int) getResources().getDimension(R.dimen.px100));
				LogUtil.i(getResources().getDimension(R.dimen.px100));
				break;
			case 3:
			case 4:
				params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(int) getResources().getDimension(R.dimen.px230));
				LogUtil.i(getResources().getDimension(R.dimen.px220));
				break;
			default:
				params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(int) getResources().getDimension(R.dimen.px360));
				LogUtil.i(getResources().getDimension(R.dimen.px360));
				break;
			}
			headFrame.setLayoutParams(params);
		}

		// 设置头显示
		joinedCircleNumTv.setText(String.format("我加入的圈子(%d)", temp.size()));
		rgPoint.removeAllViews();
		// One indicator dot per six circles: 6 circles give (5 / 6) + 1 = 1 dot, and 7 give (6 /
		// 6) + 1 = 2.
		int count = (temp.size() - 1) / 6 + 1;
		RadioButton radioButton;
		if (temp.size() > 0) {
			for (int i = 0; i < count; i++) {
				radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radiobutton_dark, null);
				rgPoint.addView(radioButton);
			}
			// The first dot is checked to match page 0.
			radioButton = (RadioButton) rgPoint.getChildAt(0);
			radioButton.setChecked(true);
		}

		// 设置首页标题小红点
		setMyCirclePoint(temp);
		// The pager adapter and its listeners are built once per view (onDestroyView drops the
		// adapter). Later calls refill the same circles list the adapter holds and return to page 0.
		if (homeHeadPagerAdapter == null) {
			circles = new ArrayList<>();
			circles.addAll(temp);
			homeHeadPagerAdapter = new HomeHeadPagerAdapter(getChildFragmentManager(), circles);
			mVp.setAdapter(homeHeadPagerAdapter);
			mVp.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Dragging the pager turns off pull-to-refresh so a horizontal swipe does not
					// start a refresh; lifting or cancelling turns it back on. Returning false
					// leaves the event for the pager.
					switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						mSwipeLayout.setEnabled(false);
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						mSwipeLayout.setEnabled(true);
						break;
					default:
						break;
					}

					return false;
				}
			});
			mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					// Page positions map one to one onto the dots added in setBanner.
					if (rgPoint.getChildCount() > 0) {
						((RadioButton) rgPoint.getChildAt(position)).setChecked(true);
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		} else {
			circles.clear();
			circles.addAll(temp);
			homeHeadPagerAdapter.notifyDataSetChanged();
			mVp.setCurrentItem(0);
		}
		// In type 1 the list gets its adapter here, so the header is shown before the feed
		// returns.
		if (mLv.getAdapter() == null) {
			mLv.setAdapter(homeSubAdapter);
		}
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		if (type == 1) {
			loadMyCircle();
		} else {
			loadData();
		}
	}

	/**
	 * Starts the spinner at once but stops it after 1000 ms. The field is checked again when the
	 * posted task runs.
	 */
	public void setRefreshing(final boolean refreshing) {
		if (mSwipeLayout != null) {
			// 结束刷新时延迟1秒
			int time;
			if (refreshing) {
				time = 0;
			} else {
				time = 1000;
			}
			mSwipeLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mSwipeLayout != null) {
						mSwipeLayout.setRefreshing(refreshing);
					}
				}
			}, time);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// tv2 belongs to the header, so this click exists only in type 1.
		case R.id.tv2:
            activity.toActivity(CircleClassifyActivity.class, null);
			break;

		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page loads only when more pages remain, the last row was reached and scrolling
		// has stopped. Both flags are cleared first, so the request is sent only once.
		if (isMore && isLastRow && scrollState == SCROLL_STATE_IDLE) {
			isLastRow = false;
			isMore = false;
			loadData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (cp != firstVisibleItem) {
		}
		cp = firstVisibleItem;
		// totalItemCount includes the header and footer. For example, first 15, visible 5, total
		// 20 marks the last row as reached.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
			isLastRow = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Removes the header's slot so the position indexes allList.
		if (mLv.getHeaderViewsCount() > 0) {
			position--;
		}
		LogUtil.i(position);
		// An ad row with status "1" opens its href in a web view titled with the item's title;
		// otherwise its remarks are shown as a toast.
		if (1 == allList.get(position).viewType) {
			// 展示广告
			if ("1".equals(allList.get(position).status)) {
				WebViewActivity.toWebViewActivity(getActivity(), allList.get(position).getTitle(),
						allList.get(position).href);
			} else {
				showShortToast(allList.get(position).remarks);
			}
		} else {
			intent = null;
			// This local shadows the type field. Kind "4" opens PanDao details, "2" opens
			// commodity details with the source, and "3" and "6" open article details with the
			// kind. Other kinds open nothing.
			String type = allList.get(position).getType();
			if ("4".equals(type)) {
				intent = new Intent(getActivity(), PanDaoDetailsActivity.class);
				intent.putExtra("KEY", allList.get(position).getId());
			} else if ("2".equals(type)) {
				intent = new Intent(getActivity(), CommodityDetailsActivity.class);
				intent.putExtra("KEY", allList.get(position).getId());
				intent.putExtra("KEY2", allList.get(position).getSource());
			} else if ("3".equals(type)) {
				intent = new Intent(getActivity(), ArticleDetailsActivity.class);
				intent.putExtra("KEY", allList.get(position).getId());
				intent.putExtra("KEY2", allList.get(position).getType());
			} else if ("6".equals(type)) {
				intent = new Intent(getActivity(), ArticleDetailsActivity.class);
				intent.putExtra("KEY", allList.get(position).getId());
				intent.putExtra("KEY2", allList.get(position).getType());
			}
			// The screen starts only when the item carries a circle, whose id is added to the
			// intent.
			if (intent != null) {
				if (allList.get(position).circle != null) {
					intent.putExtra("INTENT_KEY_CIRCLEID",
							allList.get(position).circle.id);
					startActivity(intent);
				}
			}
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Builds one unchecked choice for each reason in the item's nointerest list. The handler
		// returns true, which consumes the long press.
		if (!Utils.isEmptyList(allList.get(position).nointerest)) {
			ArrayList<UninterestedItem> nointerest = allList.get(position).nointerest;
			int count = nointerest.size();
			boolean[] bs = new boolean[count];
			String[] items = new String[count];
			StringBuffer codeSb = new StringBuffer();
			for (int i = 0; i < count; i++) {
				items[i] = nointerest.get(i).content;
			}
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setTitle("可先理由，精准屏蔽");
			dialog.setMultiChoiceItems(items, bs, new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				}
			});
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		}

		return true;
	}

	/**
	 * Fills the pinned-circle row from the item's circle. It leaves the row hidden when the item
	 * has no circle, or when it is the first row in type 1.
	 */
	private void setTopCircle(int position) {
		// 需要先判断是非他类型或者第一条数据不是我的分类条目
		if (allList.get(position).circle == null || (type == 1 && position == 0)) {
			topCircleLayout.setVisibility(View.GONE);
			return;
		}
		// The cover URL is passed through getShareUrl with a size suffix, and the default image
		// serves as both the placeholder and the error image.
		Glide.with(this).load(Utils.getShareUrl(allList.get(position).circle.cover, "@120w_1l_90q"))
				.centerCrop().placeholder(R.drawable.default_img_bg).error(R.drawable.default_img_bg)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(circlePic);
		circleName.setText(allList.get(position).circle.name);
		circleNum.setText(String.format("成员 %s  帖子%s", allList.get(position).circle.memberCount,
				allList.get(position).circle.postsCount));
		topCircleLayout.setVisibility(View.GONE);
	}

	/**
	 * EventBus delivers this on the main thread. It zeroes the unread count of the circle at
	 * event.position, refreshes the pager, then recomputes the tab dot.
	 */
	public void onEventMainThread(HomeCircleUnReadEvent event) {
		circles.get(event.position).noReadNum = "0";
		homeHeadPagerAdapter.notifyDataSetChanged();

		setMyCirclePoint(circles);

	}

	/**
	 * The home tab dot shows when any circle's noReadNum is not "0". An empty or null list returns
	 * without changing the dot. The tab is found by the "TAB_HOME" tag in the activity's support
	 * fragment manager.
	 */
	private void setMyCirclePoint(ArrayList<HomeCircleItem> temp) {
		if (Utils.isEmptyList(temp)) {
			return;
		}
		boolean showPoint = false;
		for (int i = 0; i < temp.size(); i++) {
			if (!"0".equals(temp.get(i).noReadNum)) {
				showPoint = true;
				break;
			}
		}
		HomeFragment homeFragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("TAB_HOME");
		homeFragment.setHomePointVisible(showPoint);
	}

	@Override
	public void onDestroyView() {
		// Dropping the pager adapter makes the next setBanner build a new adapter and listeners
		// for the new view.
		if (type == 1) {
			eventBus.unregister(this);
			homeHeadPagerAdapter = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

}
