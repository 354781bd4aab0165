/*
 * Fills the five TextView fields of AccountDetailsAdapter.AccountDetailsViewHolder from a row
 * view, and clears them again on unbind. ButterKnife.bind in the holder's constructor reaches this
 * class, and each view is found by its R.id and cast to the field's type.
 */
package com.albevio.artmall.adapter.mine.property;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class AccountDetailsAdapter$AccountDetailsViewHolder$$ViewBinder<T extends AccountDetailsAdapter.AccountDetailsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted field name
        // goes into that error.
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_icon, "field 'tvIcon'");
        target.tvIcon = finder.castView(view, R.id.tv_icon, "field 'tvIcon'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.tv_remarks, "field 'tvRemarks'");
        target.tvRemarks = finder.castView(view, R.id.tv_remarks, "field 'tvRemarks'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the row views be released once the holder is unbound.
        target.tvDate = null;
        target.tvTime = null;
        target.tvIcon = null;
        target.tvMoney = null;
        target.tvRemarks = null;
    }
}
