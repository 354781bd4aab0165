/*
 * Backs a ListView of circles with pinned section headers. Entries whose type is 1 are header rows
 * that show only a title; every other entry is a circle row with cover, name, counts, intro and,
 * for circles not yet joined, a join button. The join button sends a join request. On a "0000"
 * response, the callback moves that circle into the joined section at the top of allList, updates
 * or creates that section's header, and redraws the list. setAllList and setKeyWord only store
 * their values, so the caller must notify the adapter afterwards.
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
import com.albevio.artmall.adapter.ViewHolder;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.cyp.CircleHome;
import com.albevio.artmall.entities.home.HomeVo;
import com.albevio.artmall.fragment.circle.CircleFragment;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.KeywordUtil;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.widget.PinnedSectionListView;

import java.util.ArrayList;

public class CircleAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter
{
	/**
	 * fromType holds one of these two values; only FROM_CIRCLE_FILTER makes a successful join set
	 * CircleFragment.refresh.
	 */
	public static final int FROM_CIRCLE_HOME = 0;
	public static final int FROM_CIRCLE_FILTER = FROM_CIRCLE_HOME + 1;
	private Context mContext;
	private final int normallColor;// 普通字体
	private ArrayList<CircleHome> allList;
	private final Drawable verifyDra;
	private final Drawable inviteDra;
	/**
	 * The most recent join request. A new join first cancels it if it is still running, so each
	 * adapter has at most one join in flight.
	 */
	private HttpHandler<String> handler;
	private int fromType;
	private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public CircleAdapter(Context context, int fromType)
	{
		this.mContext = context;
		this.fromType = fromType;
		
		// Passed to KeywordUtil.matcherSearchTitle together with the name and keyword when a
		// search keyword is set.
		normallColor = ContextCompat.getColor(mContext, R.color.keyword);
		verifyDra = ContextCompat.getDrawable(mContext, R.mipmap.icon_permission_verify);
	    // setCompoundDrawables uses a drawable's bounds, so both badge drawables get their bounds
	    // once here and every row shares them.
	    verifyDra.setBounds(0, 0, verifyDra.getIntrinsicWidth(), verifyDra.getIntrinsicWidth());
	    
	    inviteDra = ContextCompat.getDrawable(mContext, R.mipmap.icon_permission_invite);
	    inviteDra.setBounds(0, 0, inviteDra.getIntrinsicWidth(), inviteDra.getIntrinsicWidth());
	}

	public void setAllList(ArrayList<CircleHome> allList)
	{
		this.allList = allList;
	}

	@Override
	public int getCount()
	{
		return Utils.isEmptyList(allList) ? 0 : allList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return allList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final CircleHome circle = allList.get(position);
		// Rows are recycled and header and circle rows share the item_circle layout, so each
		// branch below toggles tv10 against rely1 and sets each view it uses.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_circle, null);
		}

		RelativeLayout rely1 = ViewHolder.getViewById(convertView, R.id.rely1);
		TextView tv10 = ViewHolder.getViewById(convertView, R.id.tv10);
		TextView tv1 = ViewHolder.getViewById(convertView, R.id.tv1);
		TextView tv2 = ViewHolder.getViewById(convertView, R.id.tv2);
		TextView tv3 = ViewHolder.getViewById(convertView, R.id.tv3);
		TextView btn1 = ViewHolder.getViewById(convertView, R.id.btn1);
		ImageView img1 = ViewHolder.getViewById(convertView, R.id.img1);
		ImageView img2 = ViewHolder.getViewById(convertView, R.id.img2);

		if (1 == circle.type)
		{
		    tv10.setText(circle.title);
		    tv10.setVisibility(View.VISIBLE);
			rely1.setVisibility(View.GONE);
		}
		else
		{
		    // authority "1", "2" and "3" select no badge, the invite badge and the verify badge to
		    // the right of the name. Any other value leaves the drawable the recycled view already
		    // had.
		    if ("1".equals(circle.authority)) {// 公开
		        tv1.setCompoundDrawables(null, null, null, null);
            }else if("2".equals(circle.authority)){//邀请
                tv1.setCompoundDrawables(null, null,  inviteDra, null);
            }else if ("3".equals(circle.authority)) {//验证
                tv1.setCompoundDrawables(null, null, verifyDra, null);
            }
			
			tv10.setVisibility(View.GONE);
			rely1.setVisibility(View.VISIBLE);
			
			if (!TextUtils.isEmpty(keyWord)) {//带关键字的
			    tv1.setText(KeywordUtil.matcherSearchTitle(normallColor, circle.name, keyWord));
			}else {
			    tv1.setText(circle.name);
			}
			
			// 未加入的圈子显示加入按钮
			btn1.setVisibility(circle.isJoined ? View.GONE : View.VISIBLE);
			// joinCircle receives the position this row was bound at, which indexes allList at the
			// time of the click.
			btn1.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					joinCircle(position);
				}
			});
			tv3.setText(circle.intro);
			tv2.setText(String.format("成员 %s   |   帖子 %s", circle.memberCount, circle.postsCount));
			Glide.with(mContext).
						load(Utils.getShareUrl(circle.cover, "@200w_1l_90q")).
						error(R.drawable.default_img_bg).
						placeholder(R.drawable.default_img_bg).
						diskCacheStrategy(DiskCacheStrategy.ALL).into(img1);
		}

		return convertView;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType)
	{
		// Only header rows (type 1) stay pinned while scrolling.
		return viewType == 1;
	}
	
	@Override
	public int getViewTypeCount()
	{
		// ListView requires each getItemViewType result to lie between 0 and 2, so CircleHome.type
		// must stay in that range.
		return 3;
	}

	@Override
	public int getItemViewType(int position)
	{
		CircleHome circle = allList.get(position);
		return circle.type;
	}
	
	private void joinCircle(final int position)
	{
		// Cancels the previous request only if it has not already failed, succeeded or been
		// cancelled.
		if (handler != null && handler.getState() != HttpHandler.State.FAILURE && handler.getState() != HttpHandler.State.SUCCESS
				&& handler.getState() != HttpHandler.State.CANCELLED)
		{
			handler.cancel();
		}
		HttpUtils http = HttpUtilHelp.getHttpUtil();
		SendParams params = RemoteImpl.getInstance().joinCircle(allList.get(position).id, "");
		handler = http.send(params, new RequestCallBack<String>()
		{
			
			// Index where the joined circle will be reinserted; it stays 0 if the loop finds no
			// unjoined circle row.
			int num;
			@Override
			public void onStart()
			{
				LogUtil.i(getRequestUrl());
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				String result = responseInfo.result;
				LogUtils.i(result);
				if (!TextUtils.isEmpty(result))
				{
					HomeVo vo = JSON.parseObject(result, HomeVo.class);
					if ("0000".equals(vo.getCode()))
					{
                        // Finds the first circle row not yet joined and takes the index one before
                        // it. Example: in [joined header, A, B, other header, C, D], joining C at
                        // position 4 gives num 3, the header becomes "(3)", and C moves to index
                        // 3, ahead of the other header.
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).type != 1
                                && allList.get(i).isJoined == false) {
                                num = i - 1;
                                break;
                            }
                        }

                        // A joined circle at index 1 means a joined section already exists.
                        // Otherwise the circle moves to index 0 and a new header counting one is
                        // inserted before it.
                        if (allList.get(1).isJoined) {
                            allList.get(0).title = String.format("我加入的(%d)", num);
                            allList.get(position).isJoined = true;
                            allList.add(num, allList.remove(position));
                        }else {
                            CircleHome circle = new CircleHome(1);

                            circle.title = "我加入的(1)";

                            allList.get(position).isJoined = true;
                            allList.add(0, allList.remove(position));
                            allList.add(0, circle);
                        }


						notifyDataSetChanged();
						
						if (fromType == FROM_CIRCLE_FILTER)
						{
							CircleFragment.refresh = true;
						}

					}
				}

			}

			@Override
			public void onFailure(HttpException error, String errMsg)
			{
				// Failures are only logged, and the list stays as it was.
				LogUtil.i(errMsg);
			}
		});
	}
	
}
