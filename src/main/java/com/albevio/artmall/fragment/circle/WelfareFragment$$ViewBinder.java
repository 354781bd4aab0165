/*
 * Binds the view with id list inside the source to the target's mRecyclerView field, failing when
 * that view is missing or is not a RecyclerView, and sets the field back to null on unbind.
 */
package com.albevio.artmall.fragment.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class WelfareFragment$$ViewBinder<T extends com.albevio.artmall.fragment.circle.WelfareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
