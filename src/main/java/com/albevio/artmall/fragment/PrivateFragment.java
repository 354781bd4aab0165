/*
 * Shows a paged list of museum records fetched from the server, drawn by either a private-museum
 * adapter or a famous-person adapter over one shared data list. loadData sends the page request.
 * Its callback replaces the list on page 1 or appends later pages, then hands the list to
 * whichever adapter isLookPrivate selects. Pull-down resets to page 1 and pull-up advances the
 * page. Like and share callbacks from the adapters act on rows by index into data, while EventBus
 * events patch the last tapped row or set the search terms and the reload flag that onResume
 * reads.
 */
package com.albevio.artmall.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.ShareActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumSearchActivity;
import com.albevio.artmall.adapter.FamousPersonAdapter;
import com.albevio.artmall.adapter.PrivateMuseumAdapter;
import com.albevio.artmall.adapter.ViewHolder;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.privatemuseum.MuseumDetailsVo;
import com.albevio.artmall.entities.privatemuseum.MuseumVo;
import com.albevio.artmall.entities.privatemuseum.PrivateMuseumListVo;
import com.albevio.artmall.entities.privatemuseum.PrivateMuseumVo;
import com.albevio.artmall.entities.store.SearchEntity;
import com.albevio.artmall.listener.LikeAndShareListener;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PrivateFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener, OnFooterLoadListener,LikeAndShareListener {
	private AbPullToRefreshView pulltorefresh;
	private CheckBox cbTitle;
	private TextView tvScreen;
	private ListView lvPrivateList;
	private View rootView;
	/**
	 * Format pattern whose %s receives the museum id in share().
	 */
	private String sharePath = App.url+"md/shareMuesum?museumId=%s";
	/** 是否显示私人博物馆 */
	private boolean isLookPrivate = true;
	/**
	 * 1-based page number, read when loadData builds the request, so callers set it before
	 * calling.
	 */
	private int pageNo = 1;
	private PrivateMuseumAdapter museumAdapter;
	private FamousPersonAdapter famousPersonAdapter;
	/**
	 * Index of the last tapped row; the MuseumDetailsVo event handler patches this row.
	 */
	private int position;
	private MainActivity activity;
	/**
	 * Backing list for both adapters, replaced on a page-1 load and appended for later pages.
	 */
	private List<PrivateMuseumVo> data = new ArrayList<PrivateMuseumVo>();
	/**
	 * Search filters stay empty until a SearchEntity event sets them.
	 */
	private String searchClassify = "";
	private String searchKey = "";
	/**
	 * When true, onResume reloads page 1; any successful load clears it, and only a SearchEntity
	 * event can set it again.
	 */
	private boolean isLoad=true;

	@Override
	public void onAttach(Context mContext) {
		super.onAttach(mContext);
		// Assumes the host is a MainActivity; any other host throws ClassCastException here.
		activity = (MainActivity) mContext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_private, null);
		}
		// A view can have only one parent, so the cached root is detached from its previous
		// container before it is returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		// Runs on every onCreateView, so the listeners are rebound each time.
		initView(rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initData() {
		// Guard against registering the same subscriber twice when onActivityCreated runs again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped after a successful load, so the list survives a return from another screen
		// unless a search event asked for a reload.
		if(isLoad){
			pageNo=1;
			loadData(true, searchKey, searchClassify);
		}

	}

	private void setFamousPersonData(List<PrivateMuseumVo> entity) {
		// Creates and binds the adapter on first use; later calls only push data.
		if (famousPersonAdapter == null) {
			famousPersonAdapter = new FamousPersonAdapter(
					getActivity(), this);
			lvPrivateList.setAdapter(famousPersonAdapter);
		}
		famousPersonAdapter.setData(data);
	}

	private void setPrivateData(List<PrivateMuseumVo> entity) {
		if (museumAdapter == null) {
			museumAdapter = new PrivateMuseumAdapter(getActivity(),
					this);
			lvPrivateList.setAdapter(museumAdapter);
		}
		museumAdapter.setData(data);
	}

	private void initView(View view) {
		pulltorefresh = (AbPullToRefreshView) view
				.findViewById(R.id.pulltorefresh);
		cbTitle = (CheckBox) view.findViewById(R.id.title_middle_cb);
		tvScreen = (TextView) view.findViewById(R.id.title_right_tv);
		lvPrivateList = (ListView) view.findViewById(R.id.lv_private_list);
		cbTitle.setText("私人博物馆");
		cbTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only the checked transition opens the popup; the popup's dismiss listener
				// unchecks the box, so the next tap opens it again.
				if (isChecked) {
					choseMuseumOrStar(buttonView);
				}

			}
		});
		pulltorefresh.setOnHeaderRefreshListener(this);
		pulltorefresh.setOnFooterLoadListener(this);
		// Pull-up paging stays off until a first page arrives successfully.
		pulltorefresh.setLoadMoreEnable(false);
		lvPrivateList.setOnItemClickListener(this);
		tvScreen.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_tv:
			((MainActivity)getActivity()).toActivityResult(PrivateMuseumSearchActivity.class, null, 1);
			break;
		}

	}

	private void choseMuseumOrStar(View v) {
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.layout_popup, null);
		// Full-screen focusable popup over a semi-transparent dark background; taps on bg_view
		// dismiss it.
		final PopupWindow mPopWin = new PopupWindow(view,
				android.widget.RadioGroup.LayoutParams.MATCH_PARENT,
				android.widget.RadioGroup.LayoutParams.MATCH_PARENT, true);
		ColorDrawable drawable = new ColorDrawable(0x90000000);
		mPopWin.setBackgroundDrawable(drawable);
		mPopWin.showAsDropDown(v);
		mPopWin.update();
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_private);
		RadioButton rbPrivate = (RadioButton) view.findViewById(R.id.rb_private);
		RadioButton rbMuseum = (RadioButton) view.findViewById(R.id.rb_museum);

		// Preselects the radio button that matches the current mode.
		if (isLookPrivate) {
			radioGroup.check(R.id.rb_private);
		} else {
			radioGroup.check(R.id.rb_museum);
		}

		rbPrivate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Adapters are swapped only when the mode changes; both render the same data list,
				// so no reload is needed.
				if (!isLookPrivate) {
					if (museumAdapter == null) {
						museumAdapter = new PrivateMuseumAdapter(
								getActivity(), PrivateFragment.this);
					}
					lvPrivateList.setAdapter(museumAdapter);
					museumAdapter.setData(data);
				}
				isLookPrivate = true;
				mPopWin.dismiss();
			}
		});
		rbMuseum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLookPrivate) {
					if (famousPersonAdapter == null) {
						famousPersonAdapter = new FamousPersonAdapter(
								getActivity(), PrivateFragment.this);
					}
					lvPrivateList.setAdapter(famousPersonAdapter);
					famousPersonAdapter.setData(data);
							
				}
				isLookPrivate = false;
				mPopWin.dismiss();
			}
		});
		// Every dismissal unchecks the title box, and the unchecked state does not reopen the
		// popup.
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				cbTitle.setChecked(false);
			}
		});

		View bgView = view.findViewById(R.id.bg_view);
		bgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopWin.dismiss();
				
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Remembered so a later MuseumDetailsVo event from the details screen updates this row.
		this.position=position;
		int type = 0;
		// The view type comes from the adapter on screen; only type 0 opens the details screen
		// with the museum id.
		if (isLookPrivate) {
			type = museumAdapter.getItemViewType(position);
		} else {
			type = famousPersonAdapter.getItemViewType(position);
		}
		Bundle bundle;
		switch (type) {
		case 0:
			MuseumVo museumVo=data.get(position).getResultObj();
			bundle = new Bundle();
			bundle.putString("privatemuseum", museumVo.getMuseumId());
			((MainActivity) getActivity()).toActivity(
					PrivateMuseumDetailsAcitvity.class, bundle);
			break;

		default:
			break;
		}
	}

	private void loadData(boolean isShowDialog, String searchKey,
			final String searchClassify) {
		HttpUtils httpUtils = new HttpUtils();
		try {
			// Only the onResume load shows the blocking dialog; pull refreshes rely on the pull
			// view's own indicator.
			if (isShowDialog) {
				loadingProgressDialog = new LoadingProgressDialog(getActivity());
				loadingProgressDialog.setMessage("数据加载中...");
				loadingProgressDialog.show();
			}
			SendParams params = RemoteImpl.getInstance().getPrivateMuseumList(
					String.valueOf(pageNo), searchKey, searchClassify);
			httpUtils.send(params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					LogUtils.i(getRequestUrl());

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LogUtils.i("result" + result);
					dismiss();
					// Header and footer indicators are both finished, whichever one started the
					// request.
					pulltorefresh.onHeaderRefreshFinish();
					pulltorefresh.onFooterLoadFinish();
					if (!TextUtils.isEmpty(result)) {

						PrivateMuseumListVo entity = JSON.parseObject(result,
								PrivateMuseumListVo.class);
						if ("0000".equals(entity.getCode())) {
							// A success stops onResume from reloading again.
							isLoad=false;
							// Page 1 replaces the list and enables pull-up; for example, a pull-up
							// then sets pageNo to 2 and appends its records.
							if (pageNo == 1) {
								pulltorefresh.setLoadMoreEnable(true);
								data = entity.getRecord();
							} else {
								// An empty later page shows a toast and leaves the displayed list
								// unchanged.
								if (entity.getRecord() == null
										|| entity.getRecord().size() == 0) {
									showShortToast("没有更多数据了");
									return;
								}
								data.addAll(entity.getRecord());
							}
							if (isLookPrivate) {
								setPrivateData(data);
							} else {
								setFamousPersonData(data);
							}
							return;
						}
					}
					// Reached for an empty body or for a code other than "0000".
					showShortToast("数据加载失败");

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// Undoes the increment from onFooterLoad so the same page is requested next
					// time; page 1 is never lowered.
					if (pageNo > 1)
						pageNo--;
					dismiss();
					pulltorefresh.onHeaderRefreshFinish();
					pulltorefresh.onFooterLoadFinish();
					showShortToast("数据加载失败");

				}
			});
		} catch (Exception e) {
			// Closes the dialog if building or sending the request throws before any callback
			// runs.
			dismiss();
			e.printStackTrace();
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Raised before the request and lowered again when the request fails.
		pageNo++;
		loadData(false, searchKey, searchClassify);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting to page 1 makes the success path replace data instead of appending.
		pageNo = 1;
		loadData(false, searchKey, searchClassify);
	}

	@Override
	public void like(final int position) {
		// Does nothing when the user is not logged in.
		if (isLogin()) {
			final MuseumVo museumVo=data.get(position).getResultObj();
			HttpUtils httpUtils = new HttpUtils();
			try {
				String type;
				// An isLike of "0" sends type "1" to the attention call; any other value sends
				// "2".
				if ("0".equals(museumVo.getIsLike())) {
					type = "1";
				} else {
					type = "2";
				}
				SendParams params = RemoteImpl.getInstance().attention(
						museumVo.getOwnerId(), type);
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
							RootVo entity = JSON.parseObject(result,
									RootVo.class);
							if ("0000".equals(entity.getCode())) {
								// A null collect count counts as 0. For example, a count of "5"
								// with isLike "0" becomes isLike "1" and count "6", and the
								// reverse case gives "4". A non-numeric count throws
								// NumberFormatException.
								int focus = Integer.parseInt(museumVo.getCollectCount()==null?"0":museumVo.getCollectCount());
								if ("0".equals(museumVo.getIsLike())) {
									museumVo.setIsLike("1");
									focus += 1;
								} else {
									museumVo.setIsLike("0");
									focus -= 1;
								}
								data.get(position).getResultObj().setCollectCount(String.valueOf(focus));

								// Repaints only this row's counters.
								updateView(position);
							} else {
								showShortToast("数据加载失败");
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
	
	/**
	 * Maps a data index to a child view by subtracting the first visible position; for example,
	 * position 7 with first visible 5 is child 2. Rows above the screen give a negative offset,
	 * and rows below give a null child, so both are skipped.
	 */
	public void updateView(int position){
		//只获取屏幕可见的view，减少遍历层次
        int visiblePos = lvPrivateList.getFirstVisiblePosition();
        int offset = position - visiblePos;
       //只有在可见区域才更新
        if(offset >= 0){
           //获取指定位置的view
            View convertView = lvPrivateList.getChildAt(offset);
            if(convertView !=null ){
            	TextView btnAttention = (TextView) ViewHolder.getViewById(convertView, R.id.btn_attention);
    			TextView btnShare = (TextView) ViewHolder.getViewById(convertView, R.id.btn_share);

    			btnAttention.setText(data.get(position).getResultObj().getCollectCount());
				btnShare.setText(data.get(position).getResultObj().getShareCount());
            }
        }
	}

	@Override
	public void share(int position) {
		if(isLogin())
		{
			final MuseumVo museumVo=data.get(position).getResultObj();
			String icon;
			// The icon falls back from logo to avatar, and to the string "1" when both are empty.
			if (TextUtils.isEmpty(museumVo.getLogo())) {
				if(TextUtils.isEmpty(museumVo.getAvatar())){
					icon="1";
				}else{
					icon=museumVo.getAvatar();
				}
			}else{
				icon=museumVo.getLogo();
			}
			((ShareActivity)getActivity()).setShareType(1);
			String share=String.format(sharePath, museumVo.getMuseumId());
			String ownerDesc=museumVo.getOwnerDesc();
			// An empty owner description falls back to the museum description.
			if(TextUtils.isEmpty(ownerDesc)){
				ownerDesc=museumVo.getMuseumDesc();
			}
			((ShareActivity)getActivity()).setShare(museumVo.getMuseumName()
					,ownerDesc, "", null,share,icon);
		}
	}
	/**
	 * Copies the focus flag, enjoy count and share count from the details screen into the last
	 * tapped row, then repaints that row.
	 */
	public void onEventMainThread(MuseumDetailsVo museumDetails) {
		LogUtils.i(">>>>>>>>>>>>>>>"+position);
		data.get(position).getResultObj().setIsLike(String.valueOf(museumDetails.getFocus()));
		data.get(position).getResultObj().setCollectCount(String.valueOf(museumDetails.getEnjoyCount()));
		data.get(position).getResultObj().setShareCount(museumDetails.getShareCount());
		updateView(position);
	}
	
	/**
	 * Stores the search terms without loading; the next onResume loads page 1 only if the event's
	 * load flag is set.
	 */
	public void onEventMainThread(SearchEntity searchEntity) {

		searchKey=searchEntity.getSearchKey();
		searchClassify=searchEntity.getSearchClassify();
		isLoad=searchEntity.isLoad();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		LogUtils.i(">>>>>>>>>>>>>>>>>>>>>>");
		// Handles only request code 1 returning RESULT_OK.
		if (requestCode == 1 && resultCode == getActivity().RESULT_OK) {

			if (intent == null) {
				LogUtils.i(">>>>>>>>>>>>>>>>>>");
			} else {
				String classId = intent.getStringExtra("STORESUBTYPE");
				intent.getStringExtra("SEARCH");
				LogUtils.i("classId"+classId);
			}

		
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
}
