/*
 * Wires SignSucessDialog's views for ButterKnife: tv2 goes to tvPoint, tv3 goes to tvDay, and a
 * click on l7 calls the dialog's onClick. findRequiredView fails when a view is absent, and
 * DebouncingOnClickListener drops clicks that arrive right after a handled one. unbind nulls the
 * two fields but leaves the click listener in place.
 */
package com.albevio.artmall.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevio.artmall.R;

public class SignSucessDialog$$ViewBinder<T extends SignSucessDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv2, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv2, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv3, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.l7, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvPoint = null;
    target.tvDay = null;
  }
}
