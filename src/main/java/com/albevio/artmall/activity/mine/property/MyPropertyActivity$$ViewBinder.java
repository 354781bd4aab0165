/*
 * Binds and releases the four text views of the asset summary screen for ButterKnife. bind finds
 * each required view by id and casts it into the target's field, and unbind sets all four fields
 * to null.
 */
package com.albevio.artmall.activity.mine.property;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class MyPropertyActivity$$ViewBinder<T extends com.albevio.artmall.activity.mine.property.MyPropertyActivity>
implements ButterKnife.ViewBinder<T> {
@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
View view;
view = finder.findRequiredView(source, R.id.tv_cat_food, "field 'tvCatFood'");
target.tvCatFood = finder.castView(view, R.id.tv_cat_food, "field 'tvCatFood'");
view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
// The generic id tv1 is the view that holds the money amount.
view = finder.findRequiredView(source, R.id.tv1, "field 'tvMoney'");
target.tvMoney = finder.castView(view, R.id.tv1, "field 'tvMoney'");
}

@Override public void unbind(T target) {
target.tvCatFood = null;
target.tvIntegral = null;
target.tvCoupon = null;
target.tvMoney = null;
}
}
