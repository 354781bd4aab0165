/*
 * Binds and releases the views of the cat-food screen for ButterKnife. bind looks up six required
 * views in the source by resource id and casts each one into the matching field of the target
 * activity. unbind sets those same six fields back to null, so the activity no longer holds
 * references to the views.
 */
package com.albevio.artmall.activity.mine.property;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class CatFoodActivity$$ViewBinder<T extends com.albevio.artmall.activity.mine.property.CatFoodActivity>
implements ButterKnife.ViewBinder<T> {
@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
View view;
// Ids and field names do not match everywhere: tv_balance fills tvCatFood, btn_left fills btnBuy
// and btn_right fills btnSell. The quoted field text is what ButterKnife reports if a required
// view is absent from the layout.
view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvCatFood'");
target.tvCatFood = finder.castView(view, R.id.tv_balance, "field 'tvCatFood'");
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

/**
 * Must clear exactly the fields set in bind; a field added there needs a matching line here.
 */
@Override public void unbind(T target) {
target.tvCatFood = null;
target.tvMessage = null;
target.mRecyclerView = null;
target.tabLayout = null;
target.btnBuy = null;
target.btnSell = null;
}
}
