package com.albevio.artmall.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * The adapters' view holder: finds a child of a list row once and keeps it, by id, in a
 * SparseArray stored as the row's tag, so a recycled row is not searched again.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T getViewById(View view, int id) {
        SparseArray<View> viewHolder;
        // Any tag that is not a SparseArray is replaced, so a row's tag must not be used for
        // anything else.
        if (view.getTag() instanceof SparseArray) {
            viewHolder = (SparseArray<View>) view.getTag();
        } else {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A missing id is stored as null and then searched again on every call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller.
        return (T) childView;
    }
}
