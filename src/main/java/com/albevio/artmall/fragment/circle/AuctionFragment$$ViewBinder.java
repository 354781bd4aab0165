/*
 * Connects AuctionFragment's seven annotated view fields to the views with the matching ids in the
 * inflated item layout. ButterKnife.bind in onCreateView reaches bind, and ButterKnife.unbind in
 * onDestroyView reaches unbind, so the fields are non-null only between those two calls.
 */
package com.albevio.artmall.fragment.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class AuctionFragment$$ViewBinder<T extends AuctionFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Looks up each id with findRequiredView, which throws an exception naming the field if the
     * layout lacks that view. castView then casts the view to the field's type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = (View) finder.findRequiredView(source, R.id.tv_originator, "field 'tvOriginator'");
        target.tvOriginator = finder.castView(view, R.id.tv_originator, "field 'tvOriginator'");
        view = (View) finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
        target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
        view = (View) finder.findRequiredView(source, R.id.tv_collection_name, "field 'tvCollectionName'");
        target.tvCollectionName = finder.castView(view, R.id.tv_collection_name, "field 'tvCollectionName'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    }

    /**
     * Clears every bound field, so the fragment holds no views once its view is destroyed;
     * anything running later finds them null.
     */
    @Override
    public void unbind(T target) {
        target.ivHead = null;
        target.tvOriginator = null;
        target.ivCollection = null;
        target.tvCollectionName = null;
        target.tvPrice = null;
        target.tvTime = null;
        target.tvType = null;
    }
}
