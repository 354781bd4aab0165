/*
 * Connects PointListActivity's annotated view fields to its layout and releases them again. bind
 * looks up each id in the source through the finder and casts the view to the field's type. unbind
 * clears the same six fields.
 */
package com.albevio.artmall.activity.mine.property;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class PointListActivity$$ViewBinder<T extends PointListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes binding fail and names the quoted field in
    // the error. Ids and fields differ here: tv_balance fills tvPoint, btn_left fills btnBuy and
    // btn_right fills btnSell.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_balance, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mTabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.mTabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnBuy'");
    target.btnBuy = finder.castView(view, R.id.btn_left, "field 'btnBuy'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnSell'");
    target.btnSell = finder.castView(view, R.id.btn_right, "field 'btnSell'");
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields set in bind, so a field added there needs a matching line
    // here.
    target.tvPoint = null;
    target.tvMessage = null;
    target.mRecyclerView = null;
    target.tabLayout = null;
    target.btnBuy = null;
    target.btnSell = null;
  }
}
