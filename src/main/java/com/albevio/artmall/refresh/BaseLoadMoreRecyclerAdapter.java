package com.albevio.artmall.refresh;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albevio.artmall.R;

/**
 * LoadMoreRecyclerAdapter whose empty view (shown after setHasShowEmpty(true, text)) is the common
 * layout_empty, so subclasses only supply their own rows.
 */
public abstract class BaseLoadMoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends LoadMoreRecyclerAdapter<T, VH> {

    @Override
    public View getEmptyView(ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the layout's own layout params apply,
        // while RecyclerView adds the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false);
    }
}
