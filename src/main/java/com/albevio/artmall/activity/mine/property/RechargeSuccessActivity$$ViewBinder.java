/*
 * Binds the success screen's amount text and two buttons into a RechargeSuccessActivity. Both
 * buttons get a listener that forwards the click to the target's onClick, which tells them apart
 * by view id. unbind sets the three fields back to null but leaves the listeners on the views.
 */
package com.albevio.artmall.activity.mine.property;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevio.artmall.R;

public class RechargeSuccessActivity$$ViewBinder<T extends RechargeSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'");
        target.tvRechargeMoney = finder.castView(view, R.id.tv_recharge_money, "field 'tvRechargeMoney'");
        // The description names both the field and the method, so a missing view's error mentions
        // both.
        view = finder.findRequiredView(source, R.id.btn_recharge_again, "field 'btnRechargeAgain' and method 'onClick'");
        target.btnRechargeAgain = finder.castView(view, R.id.btn_recharge_again, "field 'btnRechargeAgain'");
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap
        // does not open the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same wiring as the first button, sent to the same onClick.
        view = finder.findRequiredView(source, R.id.btn_look_balance, "field 'btnLookBalance' and method 'onClick'");
        target.btnLookBalance = finder.castView(view, R.id.btn_look_balance, "field 'btnLookBalance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvRechargeMoney = null;
        target.btnRechargeAgain = null;
        target.btnLookBalance = null;
    }
}
