/*
 * Holder for a museum detail row; it keeps no child views.
 */
package com.albevio.artmall.adapter.museum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MuseumDetailViewHolder extends RecyclerView.ViewHolder {

    public MuseumDetailViewHolder(View itemView) {
        super(itemView);
    }
}
