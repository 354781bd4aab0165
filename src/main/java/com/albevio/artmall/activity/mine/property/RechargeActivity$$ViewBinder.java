/*
 * Binds the three views of the recharge screen into a RechargeActivity. bind finds each required
 * view by resource id in the given source and casts it into the matching field, and unbind sets
 * those same fields back to null.
 */
package com.albevio.artmall.activity.mine.property;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView throws instead of returning null when the id is absent,
        // and the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.et_getout_money, "field 'etGetoutMoney'");
        target.etGetoutMoney = finder.castView(view, R.id.et_getout_money, "field 'etGetoutMoney'");
        view = finder.findRequiredView(source, R.id.rg_pay_way, "field 'rgPayWay'");
        target.rgPayWay = finder.castView(view, R.id.rg_pay_way, "field 'rgPayWay'");
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
        target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    }

    @Override
    public void unbind(T target) {
        target.etGetoutMoney = null;
        target.rgPayWay = null;
        target.btnPay = null;
    }
}
