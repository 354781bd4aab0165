/*
 * Connects PointTaskActivity's four annotated view fields to its layout. bind finds each id in the
 * source through the finder, fails if one is absent, and casts the view to the field's type, such
 * as CircleProgressView for circle_process. unbind sets the same fields back to null.
 */
package com.albevio.artmall.activity.mine.property;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;
import com.albevio.artmall.view.CircleProgressView;

public class PointTaskActivity$$ViewBinder<T extends PointTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circle_process, "field 'mCircleProgressBar'");
    target.mCircleProgressBar = finder.castView(view, R.id.circle_process, "field 'mCircleProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mTabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.mTabLayout, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears only the fields that bind filled, so both methods must list the same four.
    target.mCircleProgressBar = null;
    target.tvMessage = null;
    target.mRecyclerView = null;
    target.tabLayout = null;
  }
}
