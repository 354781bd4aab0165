/*
 * Binds a list of DynamicVo posts to item_dynamic_list rows. Each row shows the author, text, a
 * video placeholder, an image grid, a one-comment preview and like, collect, share, comment and
 * follow buttons. Button taps go through myOnClick, which checks login and then opens another
 * screen or calls Function to send an add or delete request. When the response code matches,
 * Function changes the flags and counts in the shared data list and calls notifyDataSetChanged, so
 * getView redraws from the updated items. Taps on the image grid build a URL list from the post's
 * images and open the image viewer.
 */
package com.albevio.artmall.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.DynamicDetailsActivity;
import com.albevio.artmall.activity.ShareAbstractActivity;
import com.albevio.artmall.activity.TurntableImageActivity;
import com.albevio.artmall.activity.WebViewActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CommentVo;
import com.albevio.artmall.entities.DynamicVo;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.listener.OnAntiViolenceClickListener;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.NetWorkUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.CYRotateView;
import com.albevio.artmall.widget.MyGridView;
import com.albevio.artmall.widget.MyImageButton;
import com.albevio.artmall.widget.MyImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseAdapter {

	private AbstractActivity context;
	private List<DynamicVo> data;
	private LoadingProgressDialog dialog;
	/**
	 * mBitmapUtils loads the round avatar images for both the post author and the comment preview.
	 */
	private BitmapUtils mBitmapUtils, mBitmapUtilsImg;
	/**
	 * Replaced on every getView call, so this field only ever refers to the grid adapter of the
	 * most recently bound row.
	 */
	private DynamicListImageAdapter imageAdapter;
	private int from = 0;// 0是动态列表 1是个人动态列表
	/**
	 * Flag strings as the server sends them. The click handlers parse a "0"/"1" flag to int, and
	 * ADD and DEL are 0 and 1, so the current flag directly picks the opposite action.
	 */
	private static final String YES = "1";
	private static final String NO = "0";
	private static final int ADD = 0;
	private static final int DEL = 1;	
	/**
	 * These values are sent to the server, as a string, as the function type in save and delete
	 * requests.
	 */
	private static final int TYPE_COLLENT = 1;
	private static final int TYPE_LIKE = 2;
	private static final int TYPE_ATTENTION = 3;
	private static final int TYPE_SHARE = 4;
	private static final int TYPE_CHAT = 5;
	private static final int TYPE_COMMENT = 6;
	/**
	 * Shared buffer cleared and refilled on each image tap before it is put into the viewer's
	 * Bundle.
	 */
	private ArrayList<String> dataImage = new ArrayList<String>();
	private List<CYRotateView> rotateViews = new ArrayList<CYRotateView>();

	@SuppressLint("HandlerLeak")
	private Handler bulletinTimerHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (rotateViews.size() > 0) {
				for (CYRotateView rotateView : rotateViews) {
					rotateView.rorateToNext();
				}
			}
			// The handler queues itself again every 3000 ms while rotateViews holds views, and
			// stops once it is empty.
			if (rotateViews.size() > 0) {
				bulletinTimerHandler.sendEmptyMessageDelayed(0, 3000);
			}
		};
	};

	public DynamicAdapter(AbstractActivity context) {
		this.context = context;
		mBitmapUtils = BitmapHelp.getBitmapUtilsForHead(context);
		mBitmapUtilsImg = BitmapHelp.getBitmapUtilsForImg(context);
		// 启动公告循环播放
		bulletinTimerHandler.sendEmptyMessage(0);
	}

	public void setFrom(int from) {
		this.from = from;
	}

	/**
	 * A null argument keeps the previous list but still triggers a redraw.
	 */
	public void setData(List<DynamicVo> data) {
		if (data != null) {
			this.data = data;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public DynamicVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused when convertView is given, so every visibility, text and listener
			// below is set again on each call to overwrite the previous item's state.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_list, null);
		}

		final DynamicVo item = data.get(position);
		ImageView ivHead = (ImageView) ViewHolder.getViewById(convertView, R.id.iv_head);
		TextView tvName = (TextView) ViewHolder.getViewById(convertView, R.id.tv_name);
		TextView tvTime = (TextView) ViewHolder.getViewById(convertView, R.id.tv_time);
		TextView btnAttention = (TextView) ViewHolder.getViewById(convertView, R.id.btn_attention);
		TextView tvContext = (TextView) ViewHolder.getViewById(convertView, R.id.tv_context);
		MyImageView ivVedio = (MyImageView) ViewHolder.getViewById(convertView, R.id.iv_vedio);
		// Fresh layout params are built on every bind: full width, 30 px margins on left, right
		// and top, and a fixed 600:272 width-to-height ratio for the video cover.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 30;
		params.rightMargin = 30;
		params.topMargin = 30;
		ivVedio.setLayoutParams(params);
		ivVedio.setRatio(600 / 272f);
		MyGridView gvImage = (MyGridView) ViewHolder.getViewById(convertView, R.id.gv_image);
		MyImageButton btnLike = (MyImageButton) ViewHolder.getViewById(convertView, R.id.btn_like);
		MyImageButton btnCollent = (MyImageButton) ViewHolder.getViewById(convertView, R.id.btn_collent);
		MyImageButton btnShare = (MyImageButton) ViewHolder.getViewById(convertView, R.id.btn_share);
		MyImageButton btnComment = (MyImageButton) ViewHolder.getViewById(convertView, R.id.btn_comment);

		mBitmapUtils.display(ivHead, item.getIconPath(), new CustomImageViewBitmapLoadCallBack());
		tvName.setText(item.getNickName());
		tvTime.setText(item.getCreateDate());
		tvContext.setText(item.getContent());		
		if(TextUtils.isEmpty(item.getVideo())){
			ivVedio.setVisibility(View.GONE);
		}else{
			ivVedio.setVisibility(View.VISIBLE);
			ivVedio.setImageResource(R.drawable.default_video);
		}
		
		btnAttention.setVisibility(View.VISIBLE);
		// The follow button is hidden on personal lists (from == 1) and when no user id is stored.
		if (from == 1 || TextUtils.isEmpty(App.getInstance().getUserId_2())) {
			btnAttention.setVisibility(View.GONE);
		}
		ViewHolder.getViewById(convertView, R.id.view_line).setVisibility(View.VISIBLE);
		// For the user's own post, the follow button and its divider line are both hidden.
		if (App.getInstance().getUserId_2().equals(item.getUserId())) {
			btnAttention.setVisibility(View.GONE);
			ViewHolder.getViewById(convertView, R.id.view_line).setVisibility(View.GONE);
		}

		// Only the general list (from == 0) makes the avatar open the author's page; in reused
		// rows, a listener set earlier is not removed.
		if (from == 0) {
			ivHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PersonCenterActivity.toMineActivity(context, item.getUserId());
				}
			});
		}

		// Each listener captures the row position and a type. myOnClick branches on the clicked
		// view's id, and the type is only passed on to Function.
		btnAttention.setOnClickListener(new myOnClick(position, TYPE_ATTENTION));// 关注
		btnLike.setOnClickListener(new myOnClick(position, TYPE_LIKE));// 点赞
		btnCollent.setOnClickListener(new myOnClick(position, TYPE_COLLENT));// 收藏
		btnShare.setOnClickListener(new myOnClick(position, TYPE_SHARE));// 分享
		btnComment.setOnClickListener(new myOnClick(position, TYPE_COMMENT));// 评论
		// The video cover passes -1 because its branch in myOnClick never calls Function.
		ivVedio.setOnClickListener(new myOnClick(position, -1));


		// Any value other than "0" counts as liked.
		if (NO.equals(item.getIsPraise())) {
			btnLike.setImage(R.drawable.btn_like);
		} else {
			btnLike.setImage(R.drawable.btn_like_check);
		}
		// A count of "0" shows the label "喜欢" instead of a number; for example "12" is shown as
		// 12.
		if (NO.equals(item.getPraiseNum())) {
			btnLike.setText("喜欢");
		} else {
			btnLike.setText(item.getPraiseNum());
		}

		if (NO.equals(item.getIsCollect())) {
			btnCollent.setImage(R.drawable.btn_collect);
		} else {
			btnCollent.setImage(R.drawable.btn_collect_check);
		}
		if (NO.equals(item.getCollectNum())) {
			btnCollent.setText("收藏");
		} else {
			btnCollent.setText(item.getCollectNum());
		}

		// 关注
		if (NO.equals(item.getIsFocus())) {
			btnAttention.setBackgroundResource(R.drawable.btn_attention_small_selector);
		} else {
			btnAttention.setBackgroundResource(R.drawable.btn_onattention_small_selector);
		}
		btnShare.setImage(R.drawable.btn_share);
		btnShare.setText("分享");
		btnComment.setImage(R.drawable.btn_comment);
		btnComment.setText("评论");

		// 动态图片列表
		imageAdapter = new DynamicListImageAdapter(context);
		// A new grid adapter is attached on every bind, so images from a reused row do not carry
		// over.
		gvImage.setAdapter(imageAdapter);
		gvImage.setVisibility(View.VISIBLE);
		if (item.getImgList() != null && item.getImgList().size() != 0) {
			imageAdapter.setData(item.getImgList());
		} else {
			gvImage.setVisibility(View.GONE);
		}
		// The listener captures the post position; the grid passes the tapped image index
		// separately.
		gvImage.setOnItemClickListener(new MyOnItemClickListener(position));

		// 动态下评论列表
		LinearLayout cyRotateView = (LinearLayout) ViewHolder.getViewById(convertView, R.id.choi_cyr_bulletin);
		cyRotateView.setVisibility(View.GONE);

		// A new item_friend view is inflated each time, but it is only added to the container when
		// the post has comments.
		View view = LayoutInflater.from(context).inflate(R.layout.item_friend, null);
		ImageView ivFriendHead = (ImageView) ViewHolder.getViewById(view, R.id.iv_friend_head);
		TextView tvFriendName = (TextView) ViewHolder.getViewById(view, R.id.tv_friend_name);
		TextView tvFriendContext = (TextView) ViewHolder.getViewById(view, R.id.tv_friend_context);

		if (item.getCommentList() != null && item.getCommentList().size() > 0) {
			cyRotateView.setVisibility(View.VISIBLE);
			// Clearing first keeps exactly one preview row in a reused container.
			cyRotateView.removeAllViews();
			// Only the first comment of the list is previewed.
			CommentVo commentVo = item.getCommentList().get(0);
			tvFriendName.setText(commentVo.getNickName() + ":");
			mBitmapUtils.display(ivFriendHead, commentVo.getIconPath(), new CustomImageViewBitmapLoadCallBack());
			tvFriendContext.setText(commentVo.getContent());
			cyRotateView.addView(view);
		}

		return convertView;
	}

	/**
	 * 空隙view
	 */
	private View getPlaceHolderView() {
		View placeHolderHead = new View(context);
		placeHolderHead.setBackgroundColor(context.getResources().getColor(R.color.choi_bulletin_bg));
		return placeHolderHead;
	}

	/**
	 * 设置公告轮播参数
	 */
	private void settingBulletin(CYRotateView cyr_bulletin) {
		cyr_bulletin.setRoateAngle(90);
		cyr_bulletin.setRorateDirecation(3);
		cyr_bulletin.setIsNeedCirculate(true);
		cyr_bulletin.rorateToNext();
		cyr_bulletin.rorateToPre();
	}

	/**
	 * 
	 * @param addOrDel
	 *            是添加还是取消
	 * @param type
	 *            关注、收藏、赞
	 */
	private void Function(final int addOrDel, final int type, String objectType, final int position) {
		// Share and comment types never reach this method, so objectId stays empty only for types
		// not listed in the switch.
		String objectId = "";
		switch (type) {
		case TYPE_COLLENT:
		case TYPE_LIKE:
			objectId = data.get(position).getDynamicId();
			break;
		case TYPE_ATTENTION:
			objectId = data.get(position).getUserId();
			break;
		default:
			break;
		}

		SendParams params = null;
		try {
			// addOrDel is the parsed current flag: a post with isPraise "0" sends a save request,
			// one with "1" sends a delete.
			if (addOrDel == ADD) {
				params = RemoteImpl.getInstance().saveFunction(null, objectId, objectType, String.valueOf(type));
			} else {
				params = RemoteImpl.getInstance().deleteFunction(null, objectId, objectType, String.valueOf(type));
			}
		} catch (UnsupportedEncodingException e1) {
			params = null;
			e1.printStackTrace();
		}

		if (params != null) {
			// One loading dialog is created lazily and reused for all requests; both callbacks
			// dismiss it.
			if (dialog == null) {
				dialog = new LoadingProgressDialog(context);
			}
			dialog.show();
			HttpUtils http = new HttpUtils();
			http.send(params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					LogUtil.i(getRequestUrl());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtil.i(responseInfo.result);
					String result = responseInfo.result;
					dialog.dismiss();
					// An empty body or a non-matching code leaves the data unchanged and the row
					// is not refreshed.
					if (!TextUtils.isEmpty(result)) {
						RootVo rootvo = JSON.parseObject(result, RootVo.class);
						if ("0000".equals(rootvo.getCode())) {
							if (type == TYPE_COLLENT) {
								// The stored count must parse as an int. For example, collectNum
								// "5" becomes "6" after adding or "4" after removing, and the flag
								// switches to match.
								int collectNum = Integer.parseInt(data.get(position).getCollectNum());
								if (addOrDel == ADD) {
									data.get(position).setIsCollect(YES);
									data.get(position).setCollectNum(collectNum + 1 + "");
								} else {
									data.get(position).setIsCollect(NO);
									data.get(position).setCollectNum(collectNum - 1 + "");
								}
							} else if (type == TYPE_LIKE) {
								int praiseNum = Integer.parseInt(data.get(position).getPraiseNum());
								if (addOrDel == ADD) {
									data.get(position).setIsPraise(YES);
									data.get(position).setPraiseNum(praiseNum + 1 + "");
								} else {
									data.get(position).setIsPraise(NO);
									data.get(position).setPraiseNum(praiseNum - 1 + "");
								}
							} else {
								if (addOrDel == ADD) {									
									data.get(position).setIsFocus(YES);
									// The follow state is changed on every post by the same
									// author, not only on the tapped row.
									modifyAttType(data.get(position).getUserId(), YES);
								} else {									
									data.get(position).setIsFocus(NO);
									modifyAttType(data.get(position).getUserId(), NO);
								}					
							}
							// Redraws all rows so the new icons, counts and follow backgrounds
							// appear.
							notifyDataSetChanged();
						} 
					} 
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					LogUtil.i(msg);
					dialog.dismiss();
				}
			});
		}
	}
	
	/**
	 * Linear scan over the whole list that sets isFocus to type for each item whose userId equals
	 * otherUid.
	 */
	protected void modifyAttType(String otherUid, String type) {
		for (int i = 0; i < data.size(); i++) {
			if(otherUid.equals(data.get(i).getUserId()))
				data.get(i).setIsFocus(type);
		}
	}

	/**
	 * Click listener for one row's buttons, built on OnAntiViolenceClickListener, which calls
	 * onAVClick.
	 */
	private class myOnClick extends OnAntiViolenceClickListener {
		private int position;
		private int type;

		public myOnClick(int position, int type) {
			this.position = position;
			this.type = type;
		}

		@Override
		public void onAVClick(View v) {
			switch (v.getId()) {
			case R.id.btn_attention:
				if (context.isLogin()) {
					// Each action needs login; isLogin on the activity decides whether anything
					// happens.
					Function(Integer.parseInt(data.get(position).getIsFocus()), type, Constants.TYPE_PEOPLE, position);
				}
				break;
			case R.id.btn_like:
				if (context.isLogin()) {
					Function(Integer.parseInt(data.get(position).getIsPraise()), type, Constants.TYPE_DYNAMIC, position);
				}
				break;
			case R.id.btn_collent:
				if (context.isLogin()) {
					Function(Integer.parseInt(data.get(position).getIsCollect()), type, Constants.TYPE_DYNAMIC, position);
				}
				break;
			// The activity must be a ShareAbstractActivity for the cast below to succeed. The
			// share link joins App.url with the post's dynamicId.
			case R.id.btn_share:
				if (context.isLogin()) {
					((ShareAbstractActivity) context).setShare(data.get(position).getNickName(), 
							data.get(position).getContent(), "", null, App.url + "dynamic/shareDynamic?id=" + data.get(position).getDynamicId(), "1");
				}
				break;
			case R.id.btn_comment:
				if (context.isLogin()) {
					Bundle bundle = new Bundle();					
					// The key is named dynamicVo but holds only the post id string.
					bundle.putString("dynamicVo", data.get(position).getDynamicId());
					context.toActivity(DynamicDetailsActivity.class, bundle);
				}
				break;
			case R.id.iv_vedio:
				if(data.get(position).getVideo().startsWith("http://")){
					if(data.get(position).getVideo().endsWith(".mp4")||data.get(position).getVideo().endsWith(".3gp")){
						Uri uri = Uri.parse(data.get(position).getVideo());
						Intent intent = new Intent(Intent.ACTION_VIEW);
						Log.v("URI:::::::::", uri.toString());  
						intent.setDataAndType(uri, "video/mp4");  
						context.startActivity(intent);
					}else{
						WebViewActivity.toWebViewActivity(context, "", data.get(position).getVideo());
					}					
				}
				break;
			}
		}
	}

	/**
	 * Grid tap listener for one post; it opens the image viewer at the tapped index.
	 */
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		private int position;

		public MyOnItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
			dataImage.clear();
			// The IMG_MODEL setting picks the URL kind: 0 uses the current network type from
			// NetWorkUtil, 1 forces type 1 and 2 forces type 0; any other value leaves -1.
			int model = SharedPreferenceUtil.getInstance(Constants.USERS).getInt("IMG_MODEL");
			int type = -1;
			switch (model) {
			case 0:
				type = NetWorkUtil.getNetWorkInfoType(context);
				break;
			case 1:
				type = 1;
				break;
			case 2:
				type = 0;
				break;
			}
			// A type of 0 collects each image's img URL; any other type, including -1, collects
			// its source URL.
			for (ImageVo img : data.get(position).getImgList()) {
				if (type == 0) {
					dataImage.add(img.getImg());
				} else {
					dataImage.add(img.getSource());
				}
			}
			Bundle bundle = new Bundle();
			// The index is the tapped cell in the grid, which lines up with the position in
			// imgurls because the list follows getImgList order.
			bundle.putInt("index", index);
			bundle.putStringArrayList("imgurls", dataImage);
			context.toActivity(TurntableImageActivity.class, bundle);
		}

	}
}
