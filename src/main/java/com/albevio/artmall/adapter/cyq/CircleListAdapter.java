/*
 * Shows the browsable circle list, each row with counts, cover, permission badge and a join
 * control whose look depends on the item's isJoin value. Data arrives through setData. Tapping the
 * join control calls joinCircle at once for open circles, or after a RecommendDialog collects a
 * reason for encrypted ones. joinCircle keeps one HttpHandler in a field, cancels it if it is
 * still running and posts the join request. On reply it updates that item's isJoin and redraws
 * with notifyDataSetChanged. A successful join also sets the static flag
 * HomeSubFragment.joinedCirclerefresh.
 */
package com.albevio.artmall.adapter.cyq;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.albevio.artmall.adapter.ViewHolder;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.cyp.CircleHome;
import com.albevio.artmall.fragment.home.HomeSubFragment;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.RecommendDialog;

import java.util.ArrayList;

/**
 * 圈子界面 圈子列表数据的adapter
 */
public class CircleListAdapter extends BaseAdapter {

	private ArrayList<CircleHome> circles;
	private Context mContext;
	/**
	 * Holds the most recent join request so a newer call can cancel it while it is still in
	 * flight, which means only one join runs at a time across all rows.
	 */
	private HttpHandler<String> handler;
	private final Drawable verifyDra;//验证类型
	private final Drawable inviteDra;//加密类型

	public CircleListAdapter(Context mContext) {
		this.mContext = mContext;

		verifyDra = ContextCompat.getDrawable(mContext, R.mipmap.icon_permission_verify);
		verifyDra.setBounds(0, 0, verifyDra.getIntrinsicWidth(), verifyDra.getIntrinsicWidth());

		inviteDra = ContextCompat.getDrawable(mContext, R.mipmap.icon_permission_invite);
		inviteDra.setBounds(0, 0, inviteDra.getIntrinsicWidth(), inviteDra.getIntrinsicWidth());
	}

	@Override
	public int getCount() {
		return Utils.isEmptyList(circles) ? 0 : circles.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public CircleHome getItem(int position) {
		return circles.get(position);
	}

	/**
	 * Only swaps the reference; callers need notifyDataSetChanged afterwards for the list to
	 * redraw.
	 */
	public void setData(ArrayList<CircleHome> data){
		this.circles = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Passing parent with false takes layout params from the parent without attaching the
		// view, since the ListView attaches rows itself.
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_list_item, parent, false);
		final CircleHome item = circles.get(position);
		TextView name = ViewHolder.getViewById(convertView, R.id.tv1);
		TextView num = ViewHolder.getViewById(convertView, R.id.tv2);
		TextView info = ViewHolder.getViewById(convertView, R.id.tv3);
		TextView add = ViewHolder.getViewById(convertView, R.id.tv4);
		ImageView head = ViewHolder.getViewById(convertView, R.id.img1);
		ImageView verify = ViewHolder.getViewById(convertView, R.id.img3);

		name.setText(item.name);
		num.setText(String.format("成员 %s | 帖子 %s", item.memberCount, item.postsCount));
		info.setText(item.intro);
		Glide.with(mContext).load(Utils.getShareUrl(item.cover, "@200w_1l_90q")).error(R.drawable.default_img_bg)
				.placeholder(R.drawable.default_img_bg).diskCacheStrategy(DiskCacheStrategy.ALL).into(head);
		// isJoin "1" shows the plain text 已加入 with no background, "0" shows the red add button
		// with no text, and "2" hides the button and shows the pending icon img3.
		if ("1".equals(item.isJoin)) {//已经加入了
			add.setText("已加入");
			add.setBackgroundResource(0);
			add.setVisibility(View.VISIBLE);
			verify.setVisibility(View.GONE);
		}else if("0".equals(item.isJoin)){//未加入
			add.setBackgroundResource(R.mipmap.btn_add_red);
			add.setVisibility(View.VISIBLE);
			add.setText("");
			verify.setVisibility(View.GONE);
		}else if("2".equals(item.isJoin)){//审核中
			add.setVisibility(View.GONE);
			verify.setVisibility(View.VISIBLE);
		}
		// The same badge rule as the joined list: "1" has none, "2" gets inviteDra, and "3" gets
		// verifyDra.
		if("1".equals(item.authority)){//公开
			name.setCompoundDrawables(null, null, null, null);
		}else if("2".equals(item.authority)){//加密
			name.setCompoundDrawables(null, null, inviteDra, null);
		}else if("3".equals(item.authority)){//验证
			name.setCompoundDrawables(null, null, verifyDra, null);
			// Verified circles show the button only when joined, overriding the visibility set
			// above.
			if ("1".equals(item.isJoin)) {//已经加入了
				add.setVisibility(View.VISIBLE);
			}else{
				add.setVisibility(View.GONE);
			}
		}
		// A new listener is set on each bind so it captures this row's item and position. It acts
		// only while isJoin is "0" and authority is "1" or "2", so taps on joined, pending or
		// verify-type rows do nothing.
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if("0".equals(item.isJoin)){//未加入
					if("1".equals(item.authority)){//公开直接加入
						// Open circle: join right away with an empty reason.
						joinCircle(position, "");
					}else if("2".equals(item.authority)){//加密申请加入
						// Encrypted circle: the dialog collects a reason and hands the entered
						// text to joinCircle.
						RecommendDialog recomDiag=new RecommendDialog(mContext);
						recomDiag.setTitleTv("申请理由");
						recomDiag.setEtRecommend("请输入申请理由");
						recomDiag.setToastMessage("请输入申请理由");
						recomDiag.setClickRecommend(new RecommendDialog.ClickRecommend() {
							
							@Override
							public void recomment(String recommend) {
								joinCircle(position, recommend);
							}
						});
						recomDiag.show();
					}
				}
			}
		    
		});
		
		return convertView;
	}

	/**
	 * 加入圈子
	 */
	private void joinCircle(final int position, String recommend) {
		// Any state other than FAILURE, SUCCESS or CANCELLED means the request is still waiting or
		// running.
		if (handler != null) {
			HttpHandler.State state = handler.getState();
			// cancel a request that is still running
			if (state != HttpHandler.State.FAILURE && state != HttpHandler.State.SUCCESS
					&& state != HttpHandler.State.CANCELLED) {
				handler.cancel();
			}
		}
		HttpUtils http = HttpUtilHelp.getHttpUtil();
		// The circle id is read from the current list at this position, and RemoteImpl builds the
		// request parameters together with the reason text.
		SendParams params = RemoteImpl.getInstance().joinCircle(circles.get(position).id, recommend);
		handler = http.send(params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// Logs the request URL when sending starts.
				LogUtil.i(getRequestUrl());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtils.i(result);
				// An empty body is ignored and the row keeps its current state.
				if (!TextUtils.isEmpty(result)) {
					RootVo temp = JSON.parseObject(result, RootVo.class);
					// Code "0000" marks the circle joined, so the next bind shows 已加入. "0088" sets
					// isJoin to "2", so the button hides and img3 appears. Any other code shows
					// the server message in a long toast.
					if ("0000".equals(temp.getCode())) {
						circles.get(position).isJoin = "1";
						HomeSubFragment.joinedCirclerefresh=true;
						notifyDataSetChanged();
					} else if("0088".equals(temp.getCode())) {//审核中
						circles.get(position).isJoin = "2";
						notifyDataSetChanged();
					}else {
						Toast.makeText(mContext, temp.getMsg(), Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failures are only logged; the row keeps its previous state and the user gets no
				// message.
				LogUtil.i(msg);
			}
		});
	}

}
