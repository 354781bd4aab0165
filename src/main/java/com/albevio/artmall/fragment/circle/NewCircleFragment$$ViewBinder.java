/*
 * Binds the RecyclerView with id list into NewCircleFragment.mRecyclerView, and fails if the
 * layout lacks it. unbind nulls that one field again.
 */
package com.albevio.artmall.fragment.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

// Generated code from Butter Knife. Do not modify!
public class NewCircleFragment$$ViewBinder<T extends NewCircleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
