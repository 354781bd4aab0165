/*
 * Looks up the nine child views of an auction row inside the given source and stores each in the
 * matching field of the auction holder, and unbind nulls those same fields. The holder's
 * constructor calls ButterKnife.bind, which runs bind, so the fields are filled before the adapter
 * first reads them.
 */
package com.albevio.artmall.adapter.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class WelfareRecyclerViewAdapter$AuctionViewHolder$$ViewBinder<T extends WelfareRecyclerViewAdapter.AuctionViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted field description when the id is absent, so
     * the auction layout must contain all nine ids. castView then converts the found view to the
     * field's declared type, ImageView or TextView.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused for every lookup, since each view only passes from
        // the finder into its field.
        View view;
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_originator, "field 'tvOriginator'");
        target.tvOriginator = finder.castView(view, R.id.tv_originator, "field 'tvOriginator'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
        target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
        view = finder.findRequiredView(source, R.id.tv_collection_name, "field 'tvCollectionName'");
        target.tvCollectionName = finder.castView(view, R.id.tv_collection_name, "field 'tvCollectionName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_onlookers_bids, "field 'tvOnlookersBids'");
        target.tvOnlookersBids = finder.castView(view, R.id.tv_onlookers_bids, "field 'tvOnlookersBids'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    /**
     * Clears exactly the fields that bind set, so the holder no longer keeps references to the old
     * row views. The order of the assignments does not matter.
     */
    @Override
    public void unbind(T target) {
        target.ivHead = null;
        target.tvOriginator = null;
        target.tvType = null;
        target.ivCollection = null;
        target.tvCollectionName = null;
        target.tvPrice = null;
        target.tvOnlookersBids = null;
        target.tvState = null;
        target.tvTime = null;
    }
}
