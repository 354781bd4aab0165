/*
 * Lists like and praise events in a RecyclerView. Each row shows the acting user's avatar and
 * nickname, a line chosen by the kind of object liked, the object's title with emoji, and a cover
 * image. Data starts empty and grows through addData, which appends a page and refreshes;
 * clearData empties it. Tapping the avatar opens that user's page. Tapping the content opens a
 * detail screen picked from sourceObject, or shows a toast when the object id is empty.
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
import com.albevio.artmall.entities.message.PraiseAndLikeListEntity;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PraiseAndLikeAdapter extends BaseLoadMoreRecyclerAdapter<Object, PraiseAndLikeViewHolder> {

    /**
     * Created in the constructor and never replaced, so addData and clearData always act on the
     * same list.
     */
    private List<PraiseAndLikeListEntity.PraiseAndLikeEntity> result;
    private Context mContext;

    public PraiseAndLikeAdapter(Context context) {
        mContext = context;
        result = new ArrayList<>();
    }

    @Override
    public int getChildItemViewType(int position) {
        return 0;
    }

    @Override
    public int getBasicItemCount() {
        return Utils.isEmptyList(result) ? 0 : result.size();
    }

    @Override
    public void onBindItemViewHolder(PraiseAndLikeViewHolder holder, int position) {
        // The listeners below capture this final entity, so each bind installs fresh listeners
        // tied to the row's current data.
        final PraiseAndLikeListEntity.PraiseAndLikeEntity entity = result.get(position);
        Glide.with(mContext).load(Utils.getShareUrl(entity.avatar, "@120w_1l_90q"))
                .crossFade().error(R.drawable.default_head_mine).into(holder.ivHead);
        holder.tvNickName.setText(entity.nickname);
        holder.tvTime.setText(entity.date);
        // Only the kinds 1, 2, 4 and 5 set the content line.
        if ("1".equals(entity.sourceObject)) {//商品
            holder.tvContent.setText("喜欢了你的藏品");
        } else if ("2".equals(entity.sourceObject)) {//文章
            holder.tvContent.setText("点赞了你的文章");
        } else if ("4".equals(entity.sourceObject)) {//帖子
            holder.tvContent.setText("点赞了你的帖子");
        } else if ("5".equals(entity.sourceObject)) {//盘道
            holder.tvContent.setText("点赞了你的盘道");
        }

        InputHelper.displayEmoji(holder.tvTitle.getContext(), entity.title, holder.tvTitle);
        Glide.with(mContext)
                .load(Utils.getShareUrl(entity.cover, "@200w_1l_90q")).centerCrop()
                .crossFade()
                .error(R.mipmap.icon_default)
                .into(holder.ivImg);
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonCenterActivity.toMineActivity(mContext, entity.userId);
            }
        });
        // Only the exact string "1" shows the badge icon; any other value, including null, hides
        // it.
        if ("1".equals(entity.isPavilion)) {
            holder.iconV.setVisibility(View.VISIBLE);
        } else {
            holder.iconV.setVisibility(View.GONE);
        }
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = entity.sourceObject;
                // The toast path casts mContext to BaseActivity, so the adapter must be built with
                // such an activity as its context.
                if (TextUtils.isEmpty(entity.objectId)) {
                    ((BaseActivity) mContext).showShortToast("内容不存在，可能已被删除");
                } else {
                    Intent intent = null;
                    // Kind 5 sends only the id, and kind 1 adds entity.source as KEY2. Kinds 2 and
                    // 4 both open ArticleDetailsActivity and are told apart by KEY2 "3" or "6".
                    // Any other kind builds no intent, so the tap does nothing.
                    if ("5".equals(type)) {
                        intent = new Intent(mContext, PanDaoDetailsActivity.class);
                        intent.putExtra("KEY", entity.objectId);
                    } else if ("1".equals(type)) {
                        intent = new Intent(mContext, CommodityDetailsActivity.class);
                        intent.putExtra("KEY", entity.objectId);
                        intent.putExtra("KEY2", entity.source);
                    } else if ("2".equals(type)) {
                        intent = new Intent(mContext, ArticleDetailsActivity.class);
                        intent.putExtra("KEY", entity.objectId);
                        intent.putExtra("KEY2", "3");
                    } else if ("4".equals(type)) {
                        intent = new Intent(mContext, ArticleDetailsActivity.class);
                        intent.putExtra("KEY", entity.objectId);
                        intent.putExtra("KEY2", "6");
                    }

                    if (intent != null) {
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public PraiseAndLikeViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new PraiseAndLikeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .message_comment_item, parent, false));
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Skips the refresh when there is nothing to remove.
        if (!Utils.isEmptyList(result)) {
            result.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 添加获取到的数据
     */
    public void addData(List<PraiseAndLikeListEntity.PraiseAndLikeEntity> result) {
        // The parameter shadows the field, hence this.result. A page that Utils.isEmptyList
        // reports empty adds nothing and triggers no refresh.
        if (!Utils.isEmptyList(result)) {
            this.result.addAll(result);
            notifyDataSetChanged();
        }
    }

}
