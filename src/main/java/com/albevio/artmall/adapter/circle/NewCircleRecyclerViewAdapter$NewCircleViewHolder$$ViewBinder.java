/*
 * Connects NewCircleViewHolder to its row layout. bind finds each of the thirteen views by
 * resource id in source through the ButterKnife finder, casts it to the field's declared type and
 * stores it on the holder. unbind clears the same thirteen fields. The holder's constructor calls
 * ButterKnife.bind, so the fields are filled once construction returns.
 */
package com.albevio.artmall.adapter.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class NewCircleRecyclerViewAdapter$NewCircleViewHolder$$ViewBinder<T extends NewCircleRecyclerViewAdapter.NewCircleViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws an error naming the quoted field when the id is absent from source,
     * so a layout missing any of these ids makes holder creation fail. castView reports the same
     * field name when the view's class does not match the field type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // view is reused for every lookup: each pair of lines finds one view, then casts and
        // assigns it. The lookup and the cast in a pair must use the same id.
        view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = finder.findRequiredView(source, R.id.rl_img_bg, "field 'rlImgBg'");
        target.rlImgBg = finder.castView(view, R.id.rl_img_bg, "field 'rlImgBg'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.icon_v, "field 'iconV'");
        target.iconV = finder.castView(view, R.id.icon_v, "field 'iconV'");
        // The quoted description repeats the field name tvNickNname exactly as declared; it is
        // only used to label the error message.
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickNname'");
        target.tvNickNname = finder.castView(view, R.id.tv_nickname, "field 'tvNickNname'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.iv_zd, "field 'ivZd'");
        target.ivZd = finder.castView(view, R.id.iv_zd, "field 'ivZd'");
        view = finder.findRequiredView(source, R.id.iv_jh, "field 'ivJh'");
        target.ivJh = finder.castView(view, R.id.iv_jh, "field 'ivJh'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
        target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
        view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
        target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
        view = finder.findRequiredView(source, R.id.tv_zan_comment_read, "field 'tvZanCommentRead'");
        target.tvZanCommentRead = finder.castView(view, R.id.tv_zan_comment_read, "field 'tvZanCommentRead'");
    }

    /**
     * Every field assigned in bind goes back to null here, so the holder no longer references its
     * views. Any field added to bind needs a matching line.
     */
    @Override public void unbind(T target) {
        target.ivImg = null;
        target.rlImgBg = null;
        target.ivHead = null;
        target.iconV = null;
        target.tvNickNname = null;
        target.tvTime = null;
        target.ivZd = null;
        target.ivJh = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.llComment = null;
        target.tvLabel = null;
        target.tvZanCommentRead = null;
    }
}
