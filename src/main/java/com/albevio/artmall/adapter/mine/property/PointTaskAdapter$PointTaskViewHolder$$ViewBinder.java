/*
 * Fills the name, completion and points TextViews of PointTaskAdapter.PointTaskViewHolder from the
 * row's tv1, tv2 and tv3 ids, failing with the quoted field name if one is absent. unbind sets the
 * three fields back to null.
 */
package com.albevio.artmall.adapter.mine.property;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class PointTaskAdapter$PointTaskViewHolder$$ViewBinder<T extends PointTaskAdapter.PointTaskViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv1, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv1, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv2, "field 'tvIsComplate'");
        target.tvIsComplate = finder.castView(view, R.id.tv2, "field 'tvIsComplate'");
        view = finder.findRequiredView(source, R.id.tv3, "field 'tvPoint'");
        target.tvPoint = finder.castView(view, R.id.tv3, "field 'tvPoint'");
    }

    @Override
    public void unbind(T target) {
        // After this the holder no longer refers to its row views.
        target.tvName = null;
        target.tvIsComplate = null;
        target.tvPoint = null;
    }
}
