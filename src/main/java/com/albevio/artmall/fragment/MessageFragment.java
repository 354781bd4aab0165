/*
 * Hosts three message tabs (system messages, groups and comments) in a child container, and swaps
 * the shown child fragment whenever the radio group's selection changes. Each child is created on
 * its first selection and kept in a field, so later selections put the same instance back with a
 * replace transaction. onResume checks the remembered tab, which runs onCheckedChanged to show
 * that child. A full-screen popup is built once in initView, and its entries report clicks to
 * onClick; two of them open the friend list or group-send screen when the user is logged in.
 */
package com.albevio.artmall.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.message.FriendListActivity;
import com.albevio.artmall.activity.message.SendGroupActivity;
import com.albevio.artmall.util.LogUtil;

public class MessageFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	
	private View view;

	private PopupWindow popw;

	/**默认选中**/
	private int defaultChecked = R.id.rb1;
	/** radioGroup **/
	private RadioGroup rg;

	private BaseFragment msgF;// 系统消息
	private BaseFragment groupF;// 群信息
	private BaseFragment commentF;// 评论
	/**
	 * The child last placed in the container. An unmatched id leaves it unchanged, so the previous
	 * child is replaced with itself.
	 */
	private BaseFragment currentF;

	private RelativeLayout titleLayout;
	
	private ImageView addTv;
	/**
	 * The child fragment manager is fetched once. onCheckedChanged needs it, and the group's
	 * listener first fires from onResume, after onCreateView has set it.
	 */
	private FragmentManager  fm;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.i("MessageFragment onCreateView");
		view = inflater.inflate(R.layout.fragment_message, null);
		initView(view);
		if(fm == null){
			fm = getChildFragmentManager();
		}
		return view;
	}


	private void initView(View view) {
		// Two views are shown only when no user id is set.
		if(TextUtils.isEmpty(App.getInstance().getUserId_2())){
			view.findViewById(R.id.rely3).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tv12).setVisibility(View.VISIBLE);
		}
		setPop();
		rg = (RadioGroup) view.findViewById(R.id.rg);
		titleLayout = (RelativeLayout) view.findViewById(R.id.rely1);
		
		addTv = (ImageView) view.findViewById(R.id.tv10);
		addTv.setOnClickListener(this);
		
		rg.setOnCheckedChangeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// RadioGroup does not call its listener when the id is already checked. A later resume on
		// the same tab therefore leaves the current child in place.
		rg.check(defaultChecked);
		
		if(!TextUtils.isEmpty(App.getInstance().getUserId_2())){
			LogUtil.i("MessageFragment onResume check  " + defaultChecked);
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.i("MessageFragment   onHiddenChanged  " + hidden);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.i("MessageFragment onActivityCreated");
		if(!TextUtils.isEmpty(App.getInstance().getUserId_2())){
		}
	}
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		LogUtil.i("MessageFragment  onCheckedChanged  " + checkedId);
		// Remembered so that onResume returns to the same tab.
		this.defaultChecked = checkedId;
		// Closes the popup before switching, so it does not stay over the new child.
		dismissPop();
		switch (checkedId) {
		case R.id.rb1:
			LogUtil.i(">>>>>>>>>>>>>>>>>>>");
			if (msgF == null) {
				msgF = new MessageMsgFragment();
			}
			currentF = msgF;
			break;
		case R.id.rb2:
			if (groupF == null) {
				groupF = new MessageGroupFragment();
			}
			currentF = groupF;
			break;
		case R.id.rb3:
			if (commentF == null) {
				commentF = new MessageCommentFragment();
			}
			currentF = commentF;
			break;
		default:
			break;
		}
		
		// currentF stays null only if no handled tab has ever been checked.
		if(currentF != null){
			FragmentTransaction mFragementTransaction = fm.beginTransaction();
			// replace removes whatever child is in the container. The removed instance is kept in
			// its field and comes back with its field state when its tab is chosen again.
			mFragementTransaction.replace(R.id.rely4, currentF);
			mFragementTransaction.commit();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv10:
			if(popw != null && !popw.isShowing()){
			}
			LogUtil.i("show popwindow");
			break;
		case R.id.tv4:
			dismissPop();
			// The friend list opens only when isLogin() returns true, with extras room_type 0 and
			// from 2; the group-send entry below passes only room_type 0.
			if (isLogin()) {
				Intent intent = new Intent(getActivity(), FriendListActivity.class);
				intent.putExtra("room_type", 0);
				intent.putExtra("from", 2);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.tv2:
			dismissPop();
			if(isLogin()){
				Intent intent = new Intent(getActivity(), SendGroupActivity.class);
				intent.putExtra("room_type", 0);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.tv1:
			dismissPop();
			if(isLogin()){
			}
			break;
		case R.id.tv3:
			dismissPop();
			if(isLogin()){
			}
			break;
		case R.id.l10:
			dismissPop();
			break;
			
		default:
			break;
		}
		
	}



	/**
	 * The popup is built only once and fills the screen over a semi-transparent black background.
	 * Its close area and four entries all report clicks to this fragment's onClick.
	 */
	private void setPop() {
		if(popw == null){
			View popView = LayoutInflater.from(getActivity()).inflate(R.layout.view_pop_message_add, null);
			popw = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			ColorDrawable drawable = new ColorDrawable(0x90000000);
			popw.setBackgroundDrawable(drawable);
			popw.setOutsideTouchable(false);
			popView.findViewById(R.id.l10).setOnClickListener(this);
			popView.findViewById(R.id.tv1).setOnClickListener(this);
			popView.findViewById(R.id.tv2).setOnClickListener(this);
			popView.findViewById(R.id.tv3).setOnClickListener(this);
			popView.findViewById(R.id.tv4).setOnClickListener(this);
			popw.update();
		}
	}

	/**
	 * Can be called whether or not the popup was ever shown.
	 */
	private void dismissPop(){
		if(popw != null && popw.isShowing()){
			popw.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the popup when the view goes away, so it is not left on screen.
		dismissPop();
	}



}
