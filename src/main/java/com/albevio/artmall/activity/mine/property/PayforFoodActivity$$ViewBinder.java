/*
 * Binds six views of the payment screen to fields of PayforFoodActivity and clears them again.
 * bind looks up each view by its layout id with findRequiredView, then casts it to the field's
 * type. The quoted field name is the text used when a lookup or cast fails. unbind sets the same
 * six fields back to null.
 */
package com.albevio.artmall.activity.mine.property;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class PayforFoodActivity$$ViewBinder<T extends com.albevio.artmall.activity.mine.property.PayforFoodActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up first and then cast, so a missing id is reported apart from a view of
   * the wrong type. Every field is required, so the layout must hold all six ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.rb_balance_pay, "field 'rbBalancePay'");
    target.rbBalancePay = finder.castView(view, R.id.rb_balance_pay, "field 'rbBalancePay'");
    view = finder.findRequiredView(source, R.id.rb_weixin_pay, "field 'rbWeixinPay'");
    target.rbWeixinPay = finder.castView(view, R.id.rb_weixin_pay, "field 'rbWeixinPay'");
    view = finder.findRequiredView(source, R.id.rb_ali_pay, "field 'rbAliPay'");
    target.rbAliPay = finder.castView(view, R.id.rb_ali_pay, "field 'rbAliPay'");
    view = finder.findRequiredView(source, R.id.rg_pay_way, "field 'rgPayWay'");
    target.rgPayWay = finder.castView(view, R.id.rg_pay_way, "field 'rgPayWay'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity no longer holds any views once it is
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.tvPayMoney = null;
    target.rbBalancePay = null;
    target.rbWeixinPay = null;
    target.rbAliPay = null;
    target.rgPayWay = null;
    target.btnPay = null;
  }
}
