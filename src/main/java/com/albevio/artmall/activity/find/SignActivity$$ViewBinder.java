/*
 * Generated ButterKnife binder for SignActivity. bind looks up each annotated view id in source,
 * casts it to the field's declared type and stores it on the target, and unbind sets those fields
 * back to null. Only the avatar image and the tv3 view get click listeners here, and both forward
 * to target.onClick.
 */
package com.albevio.artmall.activity.find;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevio.artmall.R;

public class SignActivity$$ViewBinder<T extends com.albevio.artmall.activity.find.SignActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when the id is absent from source, so every
   * id listed below must be present in the inflated layout before bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img1, "field 'headImg' and method 'onClick'");
    target.headImg = finder.castView(view, R.id.img1, "field 'headImg'");
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // the current one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv10, tv1 and tv2 are bound as plain fields with no listener; the activity writes their text
    // itself.
    view = finder.findRequiredView(source, R.id.tv10, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv10, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv1, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv2, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'btnGetMore' and method 'onClick'");
    target.btnGetMore = finder.castView(view, R.id.tv3, "field 'btnGetMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two image, title and message triples fill the column cards; their enclosing l1 and l2
    // containers are not bound here and get their listeners from the activity.
    view = finder.findRequiredView(source, R.id.img2, "field 'h5Img1'");
    target.h5Img1 = finder.castView(view, R.id.img2, "field 'h5Img1'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'h5Title1'");
    target.h5Title1 = finder.castView(view, R.id.tv5, "field 'h5Title1'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'h5Msg1'");
    target.h5Msg1 = finder.castView(view, R.id.tv6, "field 'h5Msg1'");
    view = finder.findRequiredView(source, R.id.img3, "field 'h5Img2'");
    target.h5Img2 = finder.castView(view, R.id.img3, "field 'h5Img2'");
    view = finder.findRequiredView(source, R.id.tv7, "field 'h5Title2'");
    target.h5Title2 = finder.castView(view, R.id.tv7, "field 'h5Title2'");
    view = finder.findRequiredView(source, R.id.tv8, "field 'h5Msg2'");
    target.h5Msg2 = finder.castView(view, R.id.tv8, "field 'h5Msg2'");
    // The grid gets its adapter and item listener from the activity, not from this binder.
    view = finder.findRequiredView(source, R.id.gv, "field 'signGv'");
    target.signGv = finder.castView(view, R.id.gv, "field 'signGv'");
  }

  /**
   * Clears only the field references so the activity no longer holds the views; the listeners
   * attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.headImg = null;
    target.tvDay = null;
    target.tvName = null;
    target.tvPoint = null;
    target.btnGetMore = null;
    target.h5Img1 = null;
    target.h5Title1 = null;
    target.h5Msg1 = null;
    target.h5Img2 = null;
    target.h5Title2 = null;
    target.h5Msg2 = null;
    target.signGv = null;
  }
}
