/*
 * Base for load-more lists whose subclasses bind only their own rows, through
 * onBindListItemViewHolder.
 */
package com.albevio.artmall.adapter.base;

import android.support.v7.widget.RecyclerView;

import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;

public abstract class SwipeRefreshListAdapter <T> extends BaseLoadMoreRecyclerAdapter<T, RecyclerView.ViewHolder> {

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // EmptyViewHolder holders get no binding, so subclasses never receive them.
        if (!(holder instanceof EmptyViewHolder)) {
            onBindListItemViewHolder(holder, position);
        }
    }

    /** Binds one of the subclass's own rows. */
    public abstract void onBindListItemViewHolder(RecyclerView.ViewHolder holder, int position);

}
