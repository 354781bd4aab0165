package com.albevio.artmall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.ShareAbstractActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.privatemuseum.Commodity;
import com.albevio.artmall.listener.OnAntiViolenceClickListener;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a collector's items as full-width feed rows with cover, avatar, time, title, comment count
 * and like count. The like and share buttons get a per-position listener. Liking sends a request
 * through RemoteImpl, and on a "0000" reply the row's counts are updated in memory. updateView
 * then repaints only that row through the ListView passed in. Sharing builds a URL from one of two
 * format templates and hands it to the hosting ShareAbstractActivity, so the context must be that
 * type.
 */
public class HisCollectionListAdapter extends BaseAdapter {

	private Context context;
	private List<Commodity> data;
	/**
	 * The four %s slots are filled in order with the item source, the current user id, the museum
	 * owner id and the commodity id.
	 */
	String sharePath = App.url+"md/mi?source=%s&userId=%s&toUserId=%s&coId=%s&type=1";
	/**
	 * The three %s slots are filled with the owner id, the item id and the authority value.
	 */
	String shareListPaht = App.url+"md/mg?id=%s&groupId=%s&type=%s";
	private String commodityUserId;
	/**
	 * This is the list this adapter feeds. updateView reads its visible children to repaint a
	 * single row without a full refresh.
	 */
	private ListViewForScrollView lv;
	private String museumName;

	public HisCollectionListAdapter(Context context, ListViewForScrollView lv, String commodityUserId, String museumName) {
		super();
		this.context = context;
		// Starting with an empty list lets clearData and getCount work before any setData call.
		data = new ArrayList<Commodity>();
		this.commodityUserId = commodityUserId;
		this.lv = lv;
		this.museumName = museumName;
	}

	/**
	 * 刷新数据
	 */
	public void setData(List<Commodity> data) {
		if (data != null) {
			this.data = data;
			notifyDataSetChanged();
		}
	}

	/**
	 * 清空数据
	 */
	public void clearData() {
		if (data != null) {
			data.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Commodity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hiscollection_list, null);
		}
		
		RelativeLayout rlImage = ViewHolder.getViewById(convertView, R.id.rl_image);
		// Rows are full width and half the display width high, with 20 px margins on top and
		// sides. For example, a 1080 px display gives 540 px high rows. The same params are
		// applied to the lock panel so it occupies the image's place.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.getDisplayWidthPixels(context) / 2);
		params.topMargin = 20;
		params.leftMargin=20;
		params.rightMargin = 20;
		rlImage.setLayoutParams(params);
		// Both panels are reset on each bind because recycled rows may still carry a lock state
		// from another item.
		rlImage.setVisibility(View.VISIBLE);
		RelativeLayout rlLookPwd = ViewHolder.getViewById(convertView, R.id.rl_look_pwd);
		rlLookPwd.setLayoutParams(params);
		rlLookPwd.setVisibility(View.GONE);
		TextView tvShowMsg = ViewHolder.getViewById(convertView, R.id.tv_show_msg);
		TextView tvTime = ViewHolder.getViewById(convertView, R.id.tv_time);
		ImageView ivHeadImg = ViewHolder.getViewById(convertView, R.id.iv_head_img);
		ImageView ivGoods = ViewHolder.getViewById(convertView, R.id.iv_goods);
		ivGoods.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDisplayWidthPixels(context) / 2)); 
		TextView tvExplain = ViewHolder.getViewById(convertView, R.id.tv_explain);
		TextView btnComment = ViewHolder.getViewById(convertView, R.id.btn_comment);
		TextView btnLike = ViewHolder.getViewById(convertView, R.id.btn_like);
		TextView btnShare = ViewHolder.getViewById(convertView, R.id.btn_share);
		TextView isCollectionList = ViewHolder.getViewById(convertView, R.id.is_collection_list);
		LinearLayout llCollectionDesc = ViewHolder.getViewById(convertView, R.id.ll_collection_desc);
		llCollectionDesc.setVisibility(View.VISIBLE);
		isCollectionList.setVisibility(View.VISIBLE);
		Commodity commodity = data.get(position);
		tvTime.setText(commodity.getUpdate());
		Glide.with(context).load(Utils.getShareUrl(commodity.getCover(), "@200w_1l_90q")).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivGoods);
		Glide.with(context).load(Utils.getShareUrl(commodity.getAvatar(), "@120w_1l_90q")).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHeadImg);
		
		tvExplain.setText(commodity.getTitle());
		
		btnComment.setText(commodity.getCommentCount());
		// A count of exactly "0" shows the word "喜欢" instead of a number.
		if("0".equals(commodity.getCollectCount())){
			btnLike.setText("喜欢");
		}else{
			btnLike.setText(commodity.getCollectCount());
		}
		isCollectionList.setText(commodity.getTitle());
		// A listener is created per bind so each one carries this row's position.
		btnLike.setOnClickListener(new MyClickListener(position));
		btnShare.setOnClickListener(new MyClickListener(position));
		// Non-owners see a password panel for authority 2, or a follow panel for authority 1 when
		// not following. Owners are left with the image shown by the reset above.
		if(!PrivateMuseumDetailsAcitvity.isMySelf()){
			if(!TextUtils.isEmpty(commodity.getAuthority()) && 2==Integer.parseInt(commodity.getAuthority())){
				rlLookPwd.setVisibility(View.VISIBLE);
				tvShowMsg.setText("需要密码查看");
				rlImage.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(commodity.getAuthority()) && 1==Integer.parseInt(commodity.getAuthority()) && !PrivateMuseumDetailsAcitvity.isFocus()){
				rlLookPwd.setVisibility(View.VISIBLE);
				tvShowMsg.setText("加关注后可见");
				rlImage.setVisibility(View.GONE);
			}
		}

		Drawable drawableAtt;
		// An item not yet liked ("0") keeps the button clickable with the plain icon. Any other
		// value shows the checked icon and disables clicks, so a like cannot be sent twice from
		// this row.
		if("0".equals(commodity.getIsEnjoy())){
			btnLike.setClickable(true);
			drawableAtt = context.getResources().getDrawable(R.drawable.btn_like);
		}else{
			drawableAtt = context.getResources().getDrawable(R.drawable.btn_like_check);
			btnLike.setClickable(false);
		}
		
		// setCompoundDrawables draws nothing without bounds, so the drawable's own minimum size is
		// set first.
		drawableAtt.setBounds(0,0,drawableAtt.getMinimumWidth(),drawableAtt.getMinimumHeight());
		btnLike.setCompoundDrawables(drawableAtt, null, null, null);
		// Type "1" rows show the overlay title and hide the description block. Other types do the
		// reverse.
		if("1".equals(commodity.getType())){
			llCollectionDesc.setVisibility(View.GONE);
		}else{
			isCollectionList.setVisibility(View.GONE);

		}
		return convertView;
	}
	/**
	 * Click handling goes through onAVClick from the OnAntiViolenceClickListener base, not
	 * onClick, and the row position is fixed at bind time.
	 */
	private class MyClickListener extends OnAntiViolenceClickListener{
		private int position;

		public MyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onAVClick(View v) {
			switch (v.getId()) {
			case R.id.btn_like:
				likeCommodity(position);
				break;
			case R.id.btn_share:
				// Sharing is skipped entirely when the user is not logged in.
				if(((ShareAbstractActivity)context).isLogin()){
					Commodity entity = getItem(position);
					if("1".equals(entity.getType())){
						((ShareAbstractActivity) context).setShareType(1);
						// A missing authority is sent as "0" in the shared group link.
						String authority = "0";
						if(!TextUtils.isEmpty(entity.getAuthority())){
							authority = entity.getAuthority();
						}
						String shareList = String.format(shareListPaht, commodityUserId,entity.getId(),authority);
						String picIcon = entity.getCover();
						// An empty cover is replaced by "1" before being passed to setShare.
						if(TextUtils.isEmpty(picIcon)){
							picIcon = "1";
						}
						((ShareAbstractActivity) context).setShare(museumName, entity.getTitle(), "",null,shareList,picIcon);

					}else{
						((ShareAbstractActivity) context).setShareType(1);
						// Non-group items use the item template, with the current user's id from
						// App placed between the source and the owner id.
						String url = String.format(sharePath, entity.getSource(),App.getInstance().getUserId_2(),commodityUserId,entity.getId());
						((ShareAbstractActivity) context).setShare(museumName, entity.getTitle(), entity.getDesc(),null,url,entity.getCover());
					}
				}
				break;
			default:
				break;
			}
		}

	}
	/**
	 * 点赞
	 * @param position
	 */
	private void likeCommodity(final int position) {
		// Nothing is sent when the user is not logged in. Any exception while building or sending
		// the request is only printed.
		if(((AbstractActivity)context).isLogin()){
			HttpUtils httpUtils = new HttpUtils();
			try {
				SendParams params = RemoteImpl.getInstance().likeCommodity(
						getItem(position).getSource(), getItem(position).getId(),commodityUserId,"2");
				httpUtils.send(params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						LogUtil.i(getRequestUrl());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (!TextUtils.isEmpty(result)) {
							RootVo vo = JSON.parseObject(result, RootVo.class);
							// Only a "0000" code counts as success. The count goes up by one in
							// memory (for example "4" becomes "5"), the item is marked liked, and
							// just this row is repainted. A failure leaves everything unchanged.
							if ("0000".equals(vo.getCode())) {
								int count = Integer.parseInt(getItem(position).getCollectCount());
								count++;
								getItem(position).setCollectCount(String.valueOf(count));
								getItem(position).setIsEnjoy("1");
								updateView(position);
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Repaints the counts and like icon of one row in place. offset is the row's index among the
	 * ListView's current children, so position 7 with first visible position 5 gives child 2. Rows
	 * above the screen are skipped by the negative check, and rows below it give a null child.
	 */
	public void updateView(int position) {
	    //得到第一个可显示控件的位置，  
	    int visiblePos = lv.getFirstVisiblePosition();  
	    //只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新  
	    int offset = position - visiblePos;  
	    //Check if the index is visible  
	    if (offset < 0)  
	      return;  
	    //得到要更新的item的view  
	    View convertView = lv.getChildAt(offset);  
	    //直接更新该item的控件  
	    if (convertView != null) {
			TextView btnComment = ViewHolder.getViewById(convertView, R.id.btn_comment);
			TextView btnLike = ViewHolder.getViewById(convertView, R.id.btn_like);
			Commodity commodity = data.get(position);
			btnComment.setText(commodity.getCommentCount());
			btnLike.setText(commodity.getCollectCount());
			// Clickable is set first and then turned off for liked items, because the recycled
			// button may carry either state. Unlike getView, the raw count is written even when it
			// is "0".
			btnLike.setClickable(true);
			Drawable drawableAtt;
			if("0".equals(commodity.getIsEnjoy())){
				drawableAtt = context.getResources().getDrawable(R.drawable.btn_like);
			}else{
				btnLike.setClickable(false);
				drawableAtt = context.getResources().getDrawable(R.drawable.btn_like_check);
			}
			drawableAtt.setBounds(0,0,drawableAtt.getMinimumWidth(),drawableAtt.getMinimumHeight());
			btnLike.setCompoundDrawables(drawableAtt, null, null, null);
		}
	}  
	
}
