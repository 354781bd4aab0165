/*
 * Shows the user's own comments as rows with avatar, name, time, like count, emoji-rendered text
 * and an optional horizontal strip of images. Each row also has a source button that opens the
 * item the comment was made on. Tapping an image opens PictureActivity with the comment's full
 * image list and the tapped index. The source button picks a detail screen from the comment's type
 * and passes getMoudleId as the key. setCommentList replaces the list without refreshing, so
 * callers must call notifyDataSetChanged.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.DynamicDetailsActivity;
import com.albevio.artmall.activity.PictureActivity;
import com.albevio.artmall.activity.cyq.ArticleDetails2Activity;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.adapter.base.BaseImageAdapter;
import com.albevio.artmall.emoji.InputHelper;
import com.albevio.artmall.entities.CommentsVo;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

/**
 * 我的评论
 */
public class CommentMineAdapter extends BaseAdapter {

	private Context context;
	private BitmapUtils mBitmapUtils;
	private ArrayList<CommentsVo> commentList;
	public void setCommentList(ArrayList<CommentsVo> commentList) {
		this.commentList = commentList;
	}

	public CommentMineAdapter(Context context) {
		this.context = context;
		mBitmapUtils=BitmapHelp.getBitmapUtilsForHead(context);
	}

	@Override
	public int getCount() {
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
		// This is final so the image click listener below can read this row's comment.
		final CommentsVo comment=commentList.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_mine, null);
		}
		ImageView ivCommentHead = ViewHolder.getViewById(convertView, R.id.iv_head);
		TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_name);
		TextView tvTime = ViewHolder.getViewById(convertView, R.id.tv_time);
		TextView tvContent = ViewHolder.getViewById(convertView, R.id.tv_content);
		TextView btnZan = ViewHolder.getViewById(convertView, R.id.btn_zan);
		TextView btnSource = ViewHolder.getViewById(convertView, R.id.btn_source);
		RecyclerView recyclerView = ViewHolder.getViewById(convertView, R.id.rv_image);

		// The image strip is hidden for comments without images and set visible again explicitly,
		// because rows are recycled.
		if(Utils.isEmptyList(comment.getImgList())){
			recyclerView.setVisibility(View.GONE);
		}else{
			recyclerView.setVisibility(View.VISIBLE);
			// Each bind with images builds a new BaseImageAdapter and layout manager for the row's
			// RecyclerView, replacing whatever a recycled row held.
			BaseImageAdapter imageAdapter=new BaseImageAdapter(context);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setAdapter(imageAdapter);
			// Nested scrolling is turned off so the strip does not take part in nested scrolling
			// with its parent list.
			recyclerView.setNestedScrollingEnabled(false);
			imageAdapter.setmData(comment.getImgList());
			imageAdapter.setmOnItemClickListener(new BaseImageAdapter.OnRecyclerViewItemClickListener() {
				@Override
				public void onItemClick(View view, int pos) {
					Intent intent = new Intent(context, PictureActivity.class);
					Bundle bundle=new Bundle();
					// The image list goes in through putSerializable, so it must be Serializable.
					// pos is the tapped image and becomes the viewer's starting index.
					bundle.putSerializable("imgurls", comment.getImgList());
					bundle.putInt("index", pos);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}
		mBitmapUtils.display(ivCommentHead,comment.getIconPath(),new CustomImageViewBitmapLoadCallBack());
		tvName.setText(comment.getNickName());
		tvTime.setText(comment.getCreateDate());
		// An empty or null like count shows as blank text.
		btnZan.setText(TextUtils.isEmpty(comment.getPraiseNum())?"":comment.getPraiseNum());
		// The raw content passes through InputHelper.displayEmoji before it is shown.
		tvContent.setText(InputHelper.displayEmoji(context, comment.getContent()));
		// A new listener is set on each bind, which ties the button to the current position.
		btnSource.setOnClickListener(new SourceOnclickListener(position));

		return convertView;
	}
	/**
	 * 跳转页面来源Onclick监听
	 * @ClassName SourceOnclickListener
	 * @PackageName com.albevio.artmall.adapter
	 * @Description 跳转页面来源Onclick监听
	 *
	 */
	class SourceOnclickListener implements View.OnClickListener {
		private int position;
		public SourceOnclickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Types map to screens: "1" opens commodity details with KEY2 taken from the comment's
			// objectType, "2" opens dynamic details, "3" opens PanDao details, and "4" and "5"
			// both open ArticleDetails2Activity with KEY2 "6" and "3" respectively. Any other type
			// does nothing. For example, type "5" opens article details with KEY "getMoudleId"
			// value and KEY2 "3".
			if("1".equals(commentList.get(position).getType())){
				// 跳转到详情页
				Intent intent = new Intent(context, CommodityDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("KEY", commentList.get(position).getMoudleId());
				bundle.putString("KEY2", commentList.get(position).getObjectType());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}else if("2".equals(commentList.get(position).getType())){
				// 跳转到详情页
				Intent intent = new Intent(context, DynamicDetailsActivity.class);
				Bundle bundle = new Bundle();
				// This screen reads the id under "dynamicVo" rather than "KEY".
				bundle.putString("dynamicVo", commentList.get(position).getMoudleId());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}else if("5".equals(commentList.get(position).getType())){
				// 跳转到详情页
				Intent intent = new Intent(context, ArticleDetails2Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("KEY", commentList.get(position).getMoudleId());
				// Types "5" and "4" share ArticleDetails2Activity and differ only in the KEY2
				// value.
				bundle.putString("KEY2", "3");
				intent.putExtras(bundle);
				context.startActivity(intent);
			}else if("3".equals(commentList.get(position).getType())){
				// 跳转到详情页
				Intent intent = new Intent(context, PanDaoDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("KEY", commentList.get(position).getMoudleId());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}else if("4".equals(commentList.get(position).getType())){
				// 跳转到详情页
				Intent intent = new Intent(context, ArticleDetails2Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("KEY", commentList.get(position).getMoudleId());
				bundle.putString("KEY2", "6");
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		}
	}
}
