/*
 * Shows one museum's collection items in a single list shared by a list adapter and a grid
 * adapter, with a button that flips which of the two views is visible. Items arrive either through
 * setCommodities, which also creates both adapters and enables the toggle, or through loadData,
 * which fetches a page and replaces the list on page 1 or appends later pages. The success path of
 * loadData expects setCommodities to have run first so the adapters exist. A tap opens an album
 * screen or a commodity details screen, and a CommodityDetails event on EventBus then refreshes
 * the tapped item's like state and counts.
 */
package com.albevio.artmall.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.privatemuseum.CollectionAlbumActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.adapter.HisCollectionFormAdapter;
import com.albevio.artmall.adapter.HisCollectionListAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.privatemuseum.Commodity;
import com.albevio.artmall.entities.privatemuseum.CommodityDetails;
import com.albevio.artmall.entities.privatemuseum.MuseumDetailsVo;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.view.QuestionAnswerDialog;
import com.albevio.artmall.widget.ListViewForScrollView;
import com.albevio.artmall.widget.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 描述：个人博物馆--藏品
 */
public class HisCollectionFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Its click listener is only attached in setCommodities, so tapping it before data arrives
	 * does nothing.
	 */
	private TextView btnListOrForm;
	private TextView tvCollectionNum;
	/**
	 * False means the next toggle shows the list and hides the grid; isListOrForm flips it on
	 * every tap.
	 */
	private boolean isList = false;
	private ListViewForScrollView lvCollection;
	private MyGridView gvCollection;
	private HisCollectionListAdapter hiscollectionListAdapter;
	private HisCollectionFormAdapter hisCollectionFormAdapter;
	private View rootView;
	/**
	 * Index of the last tapped item, read later by onEventMainThread to know which commodity to
	 * update.
	 */
	private int position;
	/**
	 * The same list object is handed to both adapters; page 1 of loadData replaces it and later
	 * pages append to it.
	 */
	private List<Commodity> commodities;
	private MuseumDetailsVo museumDetails;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached across calls, so a recreated view keeps its adapters and
		// data.
		if(rootView==null){
			rootView = inflater.inflate(R.layout.fragment_hiscollection, null);
		}
		// A cached view may still be attached to its previous container, and adding a view that
		// already has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if(parent!=null){
			parent.removeView(rootView);
		}
		initView(rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initData();

	}

	private void initView(View rootView)
	{
		lvCollection = (ListViewForScrollView) rootView.findViewById(R.id.listview);
		lvCollection.setFocusable(false);
		gvCollection = (MyGridView) rootView.findViewById(R.id.gridview);
		gvCollection.setFocusable(false);
		btnListOrForm = (TextView) rootView.findViewById(R.id.btn_list_form);
		tvCollectionNum = (TextView) rootView.findViewById(R.id.tv_collection_num);
		lvCollection.setOnItemClickListener(this);
		gvCollection.setOnItemClickListener(this);
	}
	/**
	 * 请求得到数据以后，填充数据
	 * 设置藏品数据
	 * @param museumDetails
	 */
	public void setCommodities(MuseumDetailsVo museumDetails) {
		btnListOrForm.setOnClickListener(this);
		this.museumDetails = museumDetails;
		commodities = museumDetails.getCommodities();
		// Adapters are built only on the first call, and later calls just reset their data, so the
		// owner id and museum name given to the list adapter come from that first call.
		if(hisCollectionFormAdapter==null){
			hisCollectionFormAdapter = new HisCollectionFormAdapter(getActivity());
			gvCollection.setAdapter(hisCollectionFormAdapter);
		}
		if(hiscollectionListAdapter==null){
			hiscollectionListAdapter = new HisCollectionListAdapter(getActivity(),lvCollection,museumDetails.getOwnerId(),museumDetails.getMuseumName());
			lvCollection.setAdapter(hiscollectionListAdapter);
		}
		hisCollectionFormAdapter.setData(commodities);
		hiscollectionListAdapter.setData(commodities);
		// An empty count leaves the previous label text in place.
		if(!TextUtils.isEmpty(museumDetails.getCommodityCount())){
			tvCollectionNum.setText(Html.fromHtml("<font color='#333333'>藏品数量</font><font color='#ca1c1c'>"+museumDetails.getCommodityCount()+"</font><font color='#333333'>件</font>"));
		}
	}
	private void initData()
	{
		// The guard keeps repeated onActivityCreated calls from registering twice, which EventBus
		// rejects with an exception.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_list_form:// 切换列表和网格模式
			isListOrForm();
			break;
		}
	}

	// 切换列表和网格模式
	private void isListOrForm()
	{

		// Worked case: with isList false, this tap shows the list, hides the grid and labels the
		// button for switching back to the grid.
		if (!isList)
		{

			btnListOrForm.setText("网格");

			// setCompoundDrawables draws with the drawable's current bounds, so they are set to
			// its minimum size first or it would not show.
			Drawable form = getResources().getDrawable(
					R.drawable.btn_form_selector);
			form.setBounds(0, 0, form.getMinimumWidth(),
					form.getMinimumHeight());

			btnListOrForm.setCompoundDrawables(form, null, null, null);
			lvCollection.setVisibility(View.VISIBLE);
			gvCollection.setVisibility(View.GONE);
			isList = true;
		} else
		{
			btnListOrForm.setText("列表");

			Drawable list = getResources().getDrawable(
					R.drawable.btn_list_selector);
			list.setBounds(0, 0, list.getMinimumWidth(),
					list.getMinimumHeight());

			btnListOrForm.setCompoundDrawables(list, null, null, null);
			lvCollection.setVisibility(View.GONE);
			gvCollection.setVisibility(View.VISIBLE);
			isList = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.position = position;
		final Commodity commodity = commodities.get(position);
		if ("1".equals(commodity.getType())) {// 相册
			// The museum owner enters an album directly, whatever its authority setting.
			if (PrivateMuseumDetailsAcitvity.isMySelf()) {

				Bundle bundle = new Bundle();
				bundle.putString("COMMODITY_ID", commodity.getId());
				bundle.putString("CREATE_LIST", commodity.getTitle());
				((AbstractActivity) getActivity()).toActivity(CollectionAlbumActivity.class, bundle);
			} else
			{
				// Authority is parsed as an int, so a non-numeric value throws
				// NumberFormatException here; the value 2 asks a question first.
				if (!TextUtils.isEmpty(commodity.getAuthority()) && 2 == Integer.parseInt(commodity.getAuthority())) {// 回答问题才能进入
					final QuestionAnswerDialog answerDialog = new QuestionAnswerDialog(getActivity());
					answerDialog.setQuestion(commodity.getQuestion());
					answerDialog.setOnPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View paramView) {
							String answer = answerDialog.getAnswer();
							if (TextUtils.isEmpty(answer)) {
								showShortToast("请输入问题答案");
							} else {
								// The answer must match the stored one exactly, case included; on
								// a wrong or empty answer the dialog stays open.
								if (!answer.equals(commodity.getAnswer())) {
									showShortToast("答案错误");
								} else {
									answerDialog.dismiss();
									Bundle bundle = new Bundle();
									bundle.putString("COMMODITY_ID", commodity.getId());
									bundle.putString("CREATE_LIST", commodity.getTitle());
									((AbstractActivity) getActivity()).toActivity(CollectionAlbumActivity.class, bundle);
								}
							}
						}
					});
					answerDialog.setOnNegativeListener(new View.OnClickListener() {
						@Override
						public void onClick(View paramView) {
							answerDialog.dismiss();
						}
					});
					answerDialog.show();
				} else if (!TextUtils.isEmpty(commodity.getAuthority()) && 1 == Integer.parseInt(commodity.getAuthority()) && !PrivateMuseumDetailsAcitvity.isFocus()) {//关注后才能进入
					
				} else {
					// Reached when authority is empty, is neither 1 nor 2, or is 1 while
					// PrivateMuseumDetailsAcitvity reports the visitor already follows; authority
					// 1 without following does nothing on tap.
					Bundle bundle = new Bundle();
					bundle.putString("COMMODITY_ID", commodity.getId());
					bundle.putString("CREATE_LIST", commodity.getTitle());
					((AbstractActivity) getActivity()).toActivity(CollectionAlbumActivity.class, bundle);
				}
			}
		} else {// 商品
			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY", commodity.getId());
			bundle.putString("KEY2", commodity.getSource());//将source传到详情页面
			((AbstractActivity) getActivity()).toActivity(CommodityDetailsActivity.class, bundle);
		}

	}
	
	/**
	 * EventBus calls this on the main thread; it writes the event's like state and counts into the
	 * commodity at the last tapped position, then refreshes the list adapter.
	 */
	public void onEventMainThread(CommodityDetails details){
		commodities.get(position).setIsEnjoy(details.getIsLike());
		commodities.get(position).setCollectCount(details.getEnjoyCount());
		commodities.get(position).setShareCount(details.getShareCount());
		hiscollectionListAdapter.notifyDataSetChanged();
	}
	/**
	 * 博物馆详情数据
	 */
	public void loadData(String museumId,String classifyCode,final int pageNo,final Handler handler) {
		HttpUtils httpUtils = new HttpUtils();
		try {
			// Only the first page shows the blocking loading dialog, so paging further does not.
			if(pageNo==1){
				loadingProgressDialog = new LoadingProgressDialog(getActivity());
				loadingProgressDialog.setMessage("数据加载中...");
				loadingProgressDialog.show();
			}
			SendParams sendParams = RemoteImpl.getInstance().getMuseumDetails(museumId,classifyCode, String.valueOf(pageNo));
			httpUtils.send(sendParams, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					LogUtil.i(getRequestUrl());
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;					
					dismiss();
					// On any success response the handler gets what 1 with arg1 0 before parsing;
					// the failure path sends arg1 1, which lets the handler tell the two apart.
					handler.sendEmptyMessage(1);
					if(!TextUtils.isEmpty(result)){
						museumDetails = JSON.parseObject(result, MuseumDetailsVo.class);
						// Any code other than 0000, or an empty body, falls through to the failure
						// toast.
						if("0000".equals(museumDetails.getCode())){
							// Example: page 1 with 10 items replaces the list; page 2 with 0 items
							// only shows the no-more-data toast and returns with the lists
							// untouched.
							if(pageNo==1){
								commodities = museumDetails.getCommodities();
							}else{
								if(museumDetails.getCommodities()==null||museumDetails.getCommodities().size()==0){
									showShortToast("没有更多数据了");
									return;
								}else{
									commodities.addAll(museumDetails.getCommodities());
								}
							}
							if(!TextUtils.isEmpty(museumDetails.getCommodityCount())){
								tvCollectionNum.setText(Html.fromHtml("<font color='#333333'>藏品数量</font><font color='#ca1c1c'>"+museumDetails.getCommodityCount()+"</font><font color='#333333'>件</font>"));
							}
							// Both adapters receive the list again because page 1 swapped in a new
							// list object.
							hisCollectionFormAdapter.setData(commodities);
							hiscollectionListAdapter.setData(commodities);
							return;
						}
					}
					showShortToast("数据加载失败");
				}
				@Override
				public void onFailure(HttpException error,String msg) {
					dismiss();
					handler.obtainMessage(1, 1, 0).sendToTarget();
					showShortToast("数据加载失败");
				}
			});
		} catch (Exception e) {
			// Errors thrown while building or sending the request only close the dialog and print
			// the trace; no toast is shown and the handler is not notified.
			dismiss();
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Pairs with the registration in initData so the destroyed fragment stops receiving
		// events.
		EventBus.getDefault().unregister(this);
	}
}
