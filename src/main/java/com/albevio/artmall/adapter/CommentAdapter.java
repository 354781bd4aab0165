/*
 * Shows comments as rows with avatar, name, time, text and a like button, and toggles the like
 * through the server when the button is pressed. The objectType given at construction is sent with
 * every like request, and setIsZan hides or shows the button on all rows. setCommentList replaces
 * the list without refreshing, so callers must call notifyDataSetChanged themselves. A successful
 * like reply flips the comment's isPraise between "0" and "1" and swaps the button image in place
 * instead of rebinding the row. Clicks require the context to be an AbstractActivity with a
 * logged-in user.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CommentListVo;
import com.albevio.artmall.entities.CommentsVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	private BitmapUtils mBitmapUtils;
	private ArrayList<CommentsVo> commentList;
	private String objectType;
	/**
	 * This defaults to true, so the like button shows until setIsZan(false) is called.
	 */
	private boolean isZan=true;

	public void setCommentList(ArrayList<CommentsVo> commentList) {
		this.commentList = commentList;
	}

	public CommentAdapter(Context context,String objectType) {
		this.context = context;
		this.objectType=objectType;
		mBitmapUtils=BitmapHelp.getBitmapUtilsForHead(context);
	}

	@Override
	public int getCount() {
		// There are zero rows whenever Utils.isEmptyList reports the list empty.
		return Utils.isEmptyList(commentList)?0:commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentsVo comment=commentList.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
		}
		ImageView ivCommentHead = ViewHolder.getViewById(convertView, R.id.iv_head);
		TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_name);
		TextView tvTime = ViewHolder.getViewById(convertView, R.id.tv_time);
		TextView tvContent = ViewHolder.getViewById(convertView, R.id.tv_content);
		ImageView btnZan = ViewHolder.getViewById(convertView, R.id.btn_zan);
		View line = ViewHolder.getViewById(convertView, R.id.tv_line);

		// The divider under the last row is hidden; with 3 comments, for example, only position 2
		// hides it. Every other row sets it visible again, because rows are recycled.
		if(position==commentList.size()-1){
			line.setVisibility(View.INVISIBLE);
		}else{
			line.setVisibility(View.VISIBLE);
		}

		mBitmapUtils.display(ivCommentHead,comment.getIconPath(),new CustomImageViewBitmapLoadCallBack());
		// Visibility is reset on each bind before the isZan check, because a recycled row may
		// still be GONE from earlier.
		btnZan.setVisibility(View.VISIBLE);
		if(!isZan){
			btnZan.setVisibility(View.GONE);
		}
		tvName.setText(comment.getNickName());
		tvTime.setText(comment.getCreateDate());
		// getPid is read with equals, so it must be non-null for every comment.
		if (!comment.getPid().equals("-1")) {
			tvContent.setText(comment.getContent());
		} else {
			tvContent.setText(comment.getContent());
		}
		// Only "0" shows the unliked image, and any other isPraise value shows the liked one. Both
		// states use the same listener, because the server call toggles.
		if ("0".equals(comment.getIsPraise())) {
			btnZan.setImageResource(R.drawable.btn_zan_level);
			btnZan.setOnClickListener(new ZanOnclickListener(position));
		} else {
			btnZan.setImageResource(R.drawable.btn_zan_ed);
			btnZan.setOnClickListener(new ZanOnclickListener(position));
		}
		return convertView;
	}

	/**
	 * 点赞监听
	 * @ClassName ZanOnclickListener
	 * @PackageName com.albevio.artmall.adapter
	 */
	class ZanOnclickListener implements View.OnClickListener {

		private int position;
		public ZanOnclickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(final View v) {
			// Nothing happens when the activity's isLogin returns false.
			if(((AbstractActivity)context).isLogin()){
				SendParams param = null;
				try {
					param = RemoteImpl.getInstance().praise(commentList.get(position).getCommentId(),objectType);
				} catch (UnsupportedEncodingException e) {
				}
				HttpUtils http = new HttpUtils();
				// A cache expiry of zero keeps repeated like requests from getting a cached reply.
				http.configCurrentHttpCacheExpiry(0);
				http.send(param, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						LogUtil.i("，，，，，>>>>>"+getRequestUrl());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						LogUtil.i("result="+result);
						if(!TextUtils.isEmpty(result)){
							CommentListVo temp = JSON.parseObject(result, CommentListVo.class);
							// v is the pressed button, updated directly so the row does not need
							// to be rebound.
							ImageView imageView=(ImageView)v;
							if("0000".equals(temp.getCode())){
								// The toggle follows the local state, not the reply: "0" becomes
								// "1" with the liked image, and anything else becomes "0" with the
								// unliked image.
								if (commentList.get(position).getIsPraise().equals("0")) {
									commentList.get(position).setIsPraise("1");
									imageView.setImageResource(R.drawable.btn_zan_ed);
								} else {
									commentList.get(position).setIsPraise("0");
									imageView.setImageResource(R.drawable.btn_zan_level);
								}
							}else{
								((AbstractActivity)context).showShortToast(temp.getMsg());
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						((AbstractActivity)context).showShortToast(context.getString(R.string.on_failure));
						error.printStackTrace();
					}
				});
			}
		}
	}
	/**
	 * The change takes effect at the next getView, so rows already shown need a refresh.
	 */
	public void setIsZan(boolean isZan){
		this.isZan=isZan;
	}
}
