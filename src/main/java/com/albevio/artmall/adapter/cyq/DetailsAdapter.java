/*
 * Base adapter for a detail page whose list starts with rows bound by subclasses and continues
 * with first-level comments. onBindItemViewHolder binds every CommentViewHolder itself. It finds
 * the comment index by subtracting getCommentPosition() from the adapter position, and passes
 * every other holder to onBindItemData. Comments are appended with setCommentVos, prepended with
 * addOneComment and removed with clearComment, all sharing commentVos and totalCount. Tapping like
 * sends a request and, 300 ms later, marks that comment liked and refreshes its row. context,
 * btnAnim and title are read here but never assigned in this class.
 */
package com.albevio.artmall.adapter.cyq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.PictureActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.adapter.base.BaseImageAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.emoji.InputHelper;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.baseentity.CommentEntity;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级评论adapter基类
 */
public abstract class DetailsAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseLoadMoreRecyclerAdapter {
    /**
     * Comment at index i is shown at adapter position i + getCommentPosition(); the bind code, the
     * setters and the delayed like update all rely on this mapping.
     */
    protected List<CommentEntity> commentVos = new ArrayList<>();//这是评论实体类的数据
    protected Context context;
    /**
     * Kept as a decimal string because addOneComment parses it with Integer.parseInt, so "12"
     * becomes "13".
     */
    protected String totalCount = "0";
    protected Animation btnAnim;
    /**
     * Inserted into the empty text, so "作品" gives "该作品暂无评论~".
     */
    protected String title;//当没评论时的显示

    /**
     * Stored by setAuthorityStateCallBack; nothing in this class calls it.
     */
    public interface AuthorityStateCallBack {
        void setAuthorityState(RootVo rootVo);
    }

    protected AuthorityStateCallBack authorityStateCallBack;

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentViewHolder) {//评论的holder
            final CommentViewHolder vh = (CommentViewHolder) holder;
            // With getCommentPosition() returning 2, adapter position 2 maps to comment 0 and
            // position 5 to comment 3, while positions before 2 give negative values.
            final int commentPosition = position - getCommentPosition();//因为前面还有几个item,把这些减去才是评论的位置
            // Visibility is reset on every bind because a recycled holder keeps whatever state its
            // previous row left behind.
            vh.llCommentHead.setVisibility(View.GONE);//评论头
            vh.itemView.setTag(commentPosition);
            vh.tvEmpty.setVisibility(View.GONE);//暂无评论
            vh.llContent.setVisibility(View.VISIBLE);
            // A negative index or an empty list turns this holder into the single no-comment
            // placeholder and skips all comment binding.
            if (Utils.isEmptyList(commentVos) || commentPosition < 0) {//只有进入这里才加载的评论假布局
                vh.tvEmpty.setCompoundDrawables(null, null, null, null);//去掉图标
                vh.tvEmpty.setVisibility(View.VISIBLE);
                vh.llContent.setVisibility(View.GONE);
                vh.tvEmpty.setText(String.format("该%s暂无评论~", title));
                return;
            }
            // The "最新评论" header with the total count appears only above the first comment.
            if (commentPosition == 0) {
                vh.llCommentHead.setVisibility(View.VISIBLE);
                vh.tvCommentNum.setText(String.format("最新评论(%s)", totalCount));
            }

            vh.viewLine.setVisibility(View.VISIBLE);//线
            if (commentPosition == commentVos.size() - 1) {//当是最后一条评论时,线隐藏
                vh.viewLine.setVisibility(View.GONE);
            }

            // A pid of exactly "-1" is shown as plain content; any other pid prefixes the content
            // with "@" and the nickname of puser.
            if ("-1".equals(commentVos.get(commentPosition).pid)) {//该评论不是回复，直接填充评论内容
                InputHelper.displayEmoji(context, commentVos.get(commentPosition).content, vh.tvContent);
            } else {
                InputHelper.displayEmoji(context, String.format("@%s：%s", commentVos.get(commentPosition).puser.getNickname(), commentVos.get(commentPosition).content), vh.tvContent);
            }
            vh.tvName.setText(commentVos.get(commentPosition).user.getNickname());
            // Only exactly "0" counts as not liked here; any other value, null included, shows the
            // filled icon and highlight color.
            if ("0".equals(commentVos.get(commentPosition).isPraise)) {//未点赞
                vh.btnImageZan.setImageLevel(0);
                vh.tvZanNum.setTextColor(context.getResources().getColor(R.color.c666666));
            } else {
                vh.btnImageZan.setImageLevel(1);
                vh.tvZanNum.setTextColor(context.getResources().getColor(R.color.cd93a3a));
            }

            // The icon URL gets the size suffix through Utils.getShareUrl, and the default head
            // drawable is shown if loading fails.
            Glide.with(context).load(Utils.getShareUrl(commentVos.get(commentPosition).user.getIcon(), "@120w_1l_90q")).error(R.drawable.default_head_mine).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.ivHead);//设置头像
            // The listener captures this bind's commentPosition, so a later bind of the holder
            // replaces it with the new row's index.
            vh.ivHead.setOnClickListener(new View.OnClickListener() {//点击去个人页面
                @Override
                public void onClick(View view) {
                    PersonCenterActivity.toMineActivity(context, commentVos.get(commentPosition).user.getId());
                }
            });
            // Hidden first so a recycled holder does not keep it; shown only when isOpened is
            // exactly "1".
            vh.iconV.setVisibility(View.GONE);
            if ("1".equals(commentVos.get(commentPosition).user.getIsOpened())) {
                vh.iconV.setVisibility(View.VISIBLE);
            }
            vh.tvTime.setText(commentVos.get(commentPosition).date);

            vh.tvZanNum.setText(commentVos.get(commentPosition).hots);//赞的数量
            // A new BaseImageAdapter and horizontal layout manager are created on every bind that
            // has images.
            if (Utils.isEmptyList(commentVos.get(commentPosition).attainfos)) {//没有图片
                vh.rvImage.setVisibility(View.GONE);
            } else {//有图片
                vh.rvImage.setVisibility(View.VISIBLE);
                BaseImageAdapter imageAdapter = new BaseImageAdapter(context);//评论的图片
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                vh.rvImage.setLayoutManager(linearLayoutManager);
                vh.rvImage.setAdapter(imageAdapter);
                vh.rvImage.setNestedScrollingEnabled(false);
                imageAdapter.setmData(commentVos.get(commentPosition).attainfos);

                // The position parameter here is the tapped image's index, not the adapter
                // position, and is passed to PictureActivity as "index".
                imageAdapter.setmOnItemClickListener(new BaseImageAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {//评论列表的图片点击
                        Intent intent = new Intent(context, PictureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("imgurls", commentVos.get(commentPosition).attainfos);//图片
                        bundle.putInt("index", position);//第几个图片
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
            //点赞按钮点击事件
            vh.btnZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any value other than exactly "1", including "0" or null, allows a like; an
                    // already liked comment ignores the tap.
                    if (!"1".equals(getComment().get(commentPosition).isPraise)) {//还未点赞
                        // Animation and filled icon change at once; the count and color change
                        // only when the delayed update refreshes the row.
                        vh.btnImageZan.startAnimation(btnAnim);
                        vh.btnImageZan.setImageLevel(1);//空心变实心
                        // The row refreshed after the like is found again from the comment itself,
                        // so a list change in the meantime does not refresh the wrong row.
                        praiseComment(commentPosition, position);//网络请求，点赞
                    }
                }
            });
            //显示点赞数
            vh.tvZanNum.setText(commentVos.get(commentPosition).hots);
            if ("0".equals(commentVos.get(commentPosition).isPraise)) {//未点赞
                vh.btnImageZan.setImageLevel(0);
                vh.tvZanNum.setTextColor(context.getResources().getColor(R.color.c666666));
            } else {
                vh.btnImageZan.setImageLevel(1);
                vh.tvZanNum.setTextColor(context.getResources().getColor(R.color.cd93a3a));
            }

        } else {
            // Non-comment rows receive the unadjusted adapter position.
            onBindItemData(holder, position);
        }
    }

    //获取comment item在整个item中的位置
    public abstract int getCommentPosition();

    /**
     * Binds every holder that is not a CommentViewHolder, such as the rows placed before the
     * comments.
     */
    public abstract void onBindItemData(RecyclerView.ViewHolder holder, int position);

    /**
     * Appends rather than replaces, so repeated calls page in more comments; a null or empty list
     * leaves both the data and totalCount untouched.
     */
    public void setCommentVos(List<CommentEntity> commentVos, String totalCount) {
        if (!Utils.isEmptyList(commentVos)) {
            this.commentVos.addAll(commentVos);
            this.totalCount = totalCount;
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the new comment at index 0 and raises totalCount by one, for example "0" to "1";
     * totalCount must hold a decimal integer or parseInt throws.
     */
    public void addOneComment(CommentEntity comment) {//添加评论列表的第一个
        if (comment != null) {
            if (Utils.isEmptyList(commentVos)) {
                commentVos = new ArrayList<>();
            }
            commentVos.add(0, comment);
            totalCount = String.valueOf(Integer.parseInt(totalCount) + 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the list is cleared; totalCount keeps its last value.
     */
    public void clearComment() {
        if (!Utils.isEmptyList(commentVos)) {
            commentVos.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null instead of an empty list when there are no comments, so callers must check
     * before indexing.
     */
    public List<CommentEntity> getComment() {//获取评论
        return Utils.isEmptyList(commentVos) ? null : commentVos;
    }

    //点赞
    protected void praiseComment(final int commentPosition, final int position) {//点赞评论
        // This guard covers only the moment of the call. The delayed runnable below updates the
        // comment taken here and refreshes its row only if it is still in the list.
        if (!Utils.isEmptyList(getComment())) {
            // The entity is captured now, so the delayed update changes this comment even if the
            // list order changes meanwhile.
            final CommentEntity commentEntity = getComment().get(commentPosition);
            final HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            try {
                // If building or sending the request throws, the trace is printed and the local
                // update below is still scheduled.
                SendParams requestParams = RemoteImpl.getInstance().praiseComment(commentEntity.id);
                httpUtils.send(requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtils.i("LLLL=" + getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtils.i(result);
                        RootVo rootVo = JSON.parseObject(result, RootVo.class);
                        if ("0000".equals(rootVo.getCode())) {//成功

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The Handler posts to the calling thread's looper; the update runs after 300 ms and
            // does not depend on the server response.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentEntity.isPraise = "1";//点赞后赞数加一
                    // hots must be a decimal integer string; "7" becomes "8".
                    int praise = Integer.parseInt(commentEntity.hots);
                    praise += 1;
                    commentEntity.hots = String.valueOf(praise);//替换赞的数量
                    // The row is found again by identity. If a comment was prepended meanwhile,
                    // index 2 becomes 3 and row 3 + getCommentPosition() is refreshed; a removed
                    // comment gives -1, and no row is refreshed.
                    int index = commentVos.indexOf(commentEntity);
                    if (index >= 0) {
                        notifyItemChanged(index + getCommentPosition());
                    }

                }
            }, 300);//300毫秒后更新点赞状态
        }
    }

    /**
     * Sends a follow request for the given user and type; the response is only logged and the list
     * is not changed.
     */
    protected void attention(String concernUserId, String concernType) {
        final HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            SendParams requestParams = RemoteImpl.getInstance().concern(concernUserId, concernType);
            httpUtils.send(requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtils.i(result);
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAuthorityStateCallBack(AuthorityStateCallBack authorityStateCallBack) {
        this.authorityStateCallBack = authorityStateCallBack;
    }
}
