/*
 * Holds the header row of the museum details list and keeps its TabLayout, so the adapter can add
 * tabs without looking the view up on every bind.
 */
package com.albevio.artmall.adapter.museum;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albevio.artmall.R;

class MuseumDetailHeadViewHolder extends RecyclerView.ViewHolder {
    public TabLayout mTabLayout;
    public MuseumDetailHeadViewHolder(View itemView) {
        super(itemView);
        mTabLayout = (TabLayout)itemView. findViewById(R.id.tab_layout);
    }
}
