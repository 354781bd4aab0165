/*
 * Binds the level and title TextViews of an UpgradeLevelDialog by id, failing through
 * findRequiredView if either view is absent. unbind clears both references.
 */
package com.albevio.artmall.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class UpgradeLevelDialog$$ViewBinder<T extends UpgradeLevelDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvLevel = null;
    target.tvTitle = null;
  }
}
