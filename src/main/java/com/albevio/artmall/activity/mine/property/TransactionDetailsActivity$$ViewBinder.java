/*
 * Binds the seven TextView fields of a TransactionDetailsActivity to views found by resource id,
 * and releases them again. bind looks up each id in the source with findRequiredView and then
 * casts the result into the matching target field. The quoted field name is passed along so that a
 * lookup or cast failure can report which field was involved. unbind nulls the same seven fields
 * so the target no longer holds those views.
 */
package com.albevio.artmall.activity.mine.property;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class TransactionDetailsActivity$$ViewBinder<T extends com.albevio.artmall.activity.mine.property.TransactionDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast before the next one, so the first missing or wrongly typed
   * view stops the binding there. Any fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_transaction_money, "field 'tvTransactionMoney'");
    target.tvTransactionMoney = finder.castView(view, R.id.tv_transaction_money, "field 'tvTransactionMoney'");
    view = finder.findRequiredView(source, R.id.tv_closing_time, "field 'tvClosingTime'");
    target.tvClosingTime = finder.castView(view, R.id.tv_closing_time, "field 'tvClosingTime'");
    view = finder.findRequiredView(source, R.id.tv_flow_number, "field 'tvFlowNumber'");
    target.tvFlowNumber = finder.castView(view, R.id.tv_flow_number, "field 'tvFlowNumber'");
    view = finder.findRequiredView(source, R.id.tv_flow_type, "field 'tvFlowType'");
    target.tvFlowType = finder.castView(view, R.id.tv_flow_type, "field 'tvFlowType'");
    view = finder.findRequiredView(source, R.id.tv_business_type, "field 'tvBusinessType'");
    target.tvBusinessType = finder.castView(view, R.id.tv_business_type, "field 'tvBusinessType'");
    view = finder.findRequiredView(source, R.id.tv_order_info, "field 'tvOrderInfo'");
    target.tvOrderInfo = finder.castView(view, R.id.tv_order_info, "field 'tvOrderInfo'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
  }

  /**
   * Clears exactly the fields that bind set. A field added to bind also needs a null assignment
   * here.
   */
  @Override public void unbind(T target) {
    target.tvTransactionMoney = null;
    target.tvClosingTime = null;
    target.tvFlowNumber = null;
    target.tvFlowType = null;
    target.tvBusinessType = null;
    target.tvOrderInfo = null;
    target.tvPayType = null;
  }
}
