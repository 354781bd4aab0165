/*
 * Lists comment messages in a load-more RecyclerView. addData appends each fetched batch and
 * refreshes. Each row shows the commenter's avatar, name, time and verified badge, the content
 * cover, and the comment and title rendered with emoji. Tapping the avatar opens the commenter's
 * profile. The reply button and the content area both go through toDetails, which maps the
 * comment's sourceObject code to a details screen and, for replies, adds the extras that identify
 * the comment being answered. Both handlers stop with a toast when the object id is empty.
 */
package com.albevio.artmall.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.cyq.ArticleDetailsActivity;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.emoji.InputHelper;
import com.albevio.artmall.entities.message.CommentEntity;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseLoadMoreRecyclerAdapter<Object, CommentViewHolder> {
    private Context mContext;
    /**
     * Created empty and filled only by addData, so it is never null.
     */
    private List<CommentEntity> reslut = new ArrayList<>();

    public CommentAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getBasicItemCount() {
        return Utils.isEmptyList(reslut) ? 0 : reslut.size();
    }

    @Override
    public int getChildItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindItemViewHolder(CommentViewHolder holder, int position) {
        final CommentEntity commentEntity = reslut.get(position);

        // Stores the row's position as the item view's tag.
        holder.itemView.setTag(position);
        // The avatar URL gets a 120-pixel-width suffix through Utils.getShareUrl.
        Glide.with(mContext).load(Utils.getShareUrl(commentEntity.user.getIcon(), "@120w_1l_90q")).crossFade()
                .error(R.drawable.default_img_bg).into(holder.ivHead);
        holder.tvNickName.setText(commentEntity.user.getNickname());
        holder.tvTime.setText(commentEntity.createdAt);
        // Both branches set visibility, so a recycled row never keeps the badge from an earlier
        // comment.
        if ("1".equals(commentEntity.user.getIsOpened())) {
            holder.iconV.setVisibility(View.VISIBLE);
        } else {
            holder.iconV.setVisibility(View.GONE);
        }


        // A null cover is passed on as an empty string, and a failed load shows the default icon.
        Glide.with(mContext).load(Utils.getShareUrl(commentEntity.cover == null ? "" : commentEntity.cover.getUrl(), "@200w_1l_90q")).centerCrop()
                .crossFade().error(R.mipmap.icon_default).into(holder.ivImg);
        //表情
        InputHelper.displayEmoji(mContext, commentEntity.targetComment.content, holder.tvContent);
        // The first call renders the text of targetComment, not of the entity itself; this call
        // renders the title. Both support emoji.
        InputHelper.displayEmoji(mContext, commentEntity.title, holder.tvTitle);

        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonCenterActivity.toMineActivity(mContext, commentEntity.user.getId());
            }
        });
        //回复
        holder.btnRelay.setVisibility(View.VISIBLE);
        holder.btnRelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty objId means the content is gone, so a toast is shown and nothing opens.
                // The cast requires mContext to be a BaseActivity.
                if(TextUtils.isEmpty(commentEntity.objId)){
                    ((BaseActivity) mContext).showShortToast("内容已被删除，无法评论");
                    return;
                }
                toDetails(commentEntity,true);
            }
        });
        //查看详情
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(commentEntity.objId)){
                    ((BaseActivity) mContext).showShortToast("内容已被删除，无法查看");
                    return;
                }
                toDetails(commentEntity,false);
            }
        });
    }

    /**
     * The codes here differ from the banner types: "5" opens the PanDao details, "1" opens
     * commodity details with the source, and "2" and "4" open article details with KEY2 "3" or
     * "6". Any other code, null included, returns without navigating.
     */
    private void toDetails(CommentEntity commentEntity,boolean isRelay) {
        String type = commentEntity.sourceObject;
        Intent intent;
        if ("5".equals(type)) {//pandao
            intent = new Intent(mContext, PanDaoDetailsActivity.class);
            intent.putExtra("KEY", commentEntity.objId);
        }else if ("1".equals(type)) {//shangjia
            intent = new Intent(mContext, CommodityDetailsActivity.class);
            intent.putExtra("KEY", commentEntity.objId);
            intent.putExtra("KEY2", commentEntity.source);
        }else if ("2".equals(type)) {//yishujia
            intent = new Intent(mContext, ArticleDetailsActivity.class);
            intent.putExtra("KEY", commentEntity.objId);
            intent.putExtra("KEY2", "3");
        } else if ("4".equals(type)) {//meishuguan
            intent = new Intent(mContext, ArticleDetailsActivity.class);
            intent.putExtra("KEY", commentEntity.objId);
            intent.putExtra("KEY2", "6");
        }else {
            return;
        }
        // Only a reply passes the parent comment id and the commenter's name and id, so the
        // details screen can open a reply aimed at that person.
        if(isRelay){
            intent.putExtra("KEY4", isRelay);
            intent.putExtra("pid", commentEntity.targetComment.id);
            intent.putExtra("ownerName", commentEntity.user.getNickname());
            intent.putExtra("ownerId", commentEntity.user.getId());
        }
        mContext.startActivity(intent);
    }
    @Override
    public CommentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        CommentViewHolder viewHolder = new CommentViewHolder(LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.message_comment_item,
                        parent, false));

        return viewHolder;
    }

    /**
     * A null or empty batch is ignored and causes no refresh.
     */
    public void addData(List<CommentEntity> reslut) {
        if (!Utils.isEmptyList(reslut)) {
            this.reslut.addAll(reslut);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears without notifying, so the caller must refresh or add data afterwards.
     */
    public void clearData() {
        if (!Utils.isEmptyList(reslut)) {
            reslut.clear();
        }
    }
}
