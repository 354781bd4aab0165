/*
 * Looks up the nine child views of a crowdfunding row inside the given source and assigns each to
 * the matching field of the crowdfunding holder, and unbind nulls the same fields.
 * ButterKnife.bind in the holder's constructor runs bind, so the adapter can use the fields as
 * soon as the holder exists.
 */
package com.albevio.artmall.adapter.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class WelfareRecyclerViewAdapter$CrowdfundingViewHolder$$ViewBinder<T extends WelfareRecyclerViewAdapter.CrowdfundingViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Any id missing from the crowdfunding layout stops binding with an error that names the
     * quoted field. Because the lookups run in order, the first missing id in this sequence is the
     * one reported.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The same local variable is reused for each lookup before the cast result is stored.
        View view;
        view = finder.findRequiredView(source, R.id.iv_collection_img, "field 'ivCollectionImg'");
        target.ivCollectionImg = finder.castView(view, R.id.iv_collection_img, "field 'ivCollectionImg'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_originator, "field 'tvOriginator'");
        target.tvOriginator = finder.castView(view, R.id.tv_originator, "field 'tvOriginator'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.tv_collection_name, "field 'tvCollectionName'");
        target.tvCollectionName = finder.castView(view, R.id.tv_collection_name, "field 'tvCollectionName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_schedule, "field 'tvSchedule'");
        target.tvSchedule = finder.castView(view, R.id.tv_schedule, "field 'tvSchedule'");
        view = finder.findRequiredView(source, R.id.tv_maturity, "field 'tvMaturity'");
        target.tvMaturity = finder.castView(view, R.id.tv_maturity, "field 'tvMaturity'");
    }

    /**
     * Nulls every field that bind assigned, so the holder drops its references to the row's child
     * views.
     */
    @Override
    public void unbind(T target) {
        target.ivCollectionImg = null;
        target.ivHead = null;
        target.tvOriginator = null;
        target.tvType = null;
        target.tvState = null;
        target.tvCollectionName = null;
        target.tvPrice = null;
        target.tvSchedule = null;
        target.tvMaturity = null;
    }
}
