/*
 * Copies the eight child views that CrowdfundingFragment uses out of an inflated layout into its
 * fields, and clears them again. bind looks up each id in source through the finder, which
 * requires the view to exist, then casts it to the field's declared type. The quoted field name is
 * passed with each id so that a missing view or a wrong type can be reported against that field.
 * unbind nulls the same eight fields, so they can't be used until bind runs again.
 */
package com.albevio.artmall.fragment.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

// Generated code from Butter Knife. Do not modify!
public class CrowdfundingFragment$$ViewBinder<T extends CrowdfundingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast pair works the same way: find the view by id in source, then cast it to
    // the declared type of the target field.
    view = finder.findRequiredView(source, R.id.iv_collection_img, "field 'ivCollectionImg'");
    target.ivCollectionImg = finder.castView(view, R.id.iv_collection_img, "field 'ivCollectionImg'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_originator, "field 'tvOriginator'");
    target.tvOriginator = finder.castView(view, R.id.tv_originator, "field 'tvOriginator'");
    view = finder.findRequiredView(source, R.id.tv_collection_name, "field 'tvCollectionName'");
    target.tvCollectionName = finder.castView(view, R.id.tv_collection_name, "field 'tvCollectionName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_schedule, "field 'tvSchedule'");
    target.tvSchedule = finder.castView(view, R.id.tv_schedule, "field 'tvSchedule'");
    view = finder.findRequiredView(source, R.id.tv_maturity, "field 'tvMaturity'");
    target.tvMaturity = finder.castView(view, R.id.tv_maturity, "field 'tvMaturity'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
  }

  @Override public void unbind(T target) {
    // Fields are nulled in the same order they were bound, and every field that bind sets is
    // cleared here.
    target.ivCollectionImg = null;
    target.ivHead = null;
    target.tvOriginator = null;
    target.tvCollectionName = null;
    target.tvPrice = null;
    target.tvSchedule = null;
    target.tvMaturity = null;
    target.tvType = null;
  }
}
