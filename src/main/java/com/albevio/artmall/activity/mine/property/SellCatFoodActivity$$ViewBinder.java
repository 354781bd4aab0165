/*
 * Binds the sell screen's quantity field, available-amount text and confirm button into a
 * SellCatFoodActivity. unbind sets those three fields back to null. No click listener is attached
 * here; the activity sets its own in initView.
 */
package com.albevio.artmall.activity.mine.property;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class SellCatFoodActivity$$ViewBinder<T extends SellCatFoodActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_getout_money, "field 'etGetoutMoney'");
        target.etGetoutMoney = finder.castView(view, R.id.et_getout_money, "field 'etGetoutMoney'");
        view = finder.findRequiredView(source, R.id.tv_cat_food, "field 'tvCatFood'");
        target.tvCatFood = finder.castView(view, R.id.tv_cat_food, "field 'tvCatFood'");
        view = finder.findRequiredView(source, R.id.btn_sure_sell, "field 'btnSureSell'");
        target.btnSureSell = finder.castView(view, R.id.btn_sure_sell, "field 'btnSureSell'");
    }

    @Override
    public void unbind(T target) {
        target.etGetoutMoney = null;
        target.tvCatFood = null;
        target.btnSureSell = null;
    }
}
