/*
 * Drives a RecyclerView whose data items are Integer view-type codes. Each list entry is an
 * ITEM_TYPE ordinal, so the data decides whether a position shows the tabbed header or a detail
 * row. onCreateItemViewHolder inflates the matching layout. onBindItemViewHolder fills the
 * header's tabs on its first bind and gives detail rows no binding. setData appends to the list
 * held by the base class and then refreshes.
 */
package com.albevio.artmall.adapter.museum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.albevio.artmall.R;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;

import java.util.List;

public class MuseumDetailsAdapter extends BaseLoadMoreRecyclerAdapter<Integer,RecyclerView.ViewHolder>{

    /**
     * Ordinals matter here: 0 selects the header and any other stored value selects a detail row,
     * so reordering the constants changes which layout each stored Integer picks.
     */
    public enum ITEM_TYPE{
        ITEM_TYPE_HEAD,ITEM_TYPE_DETAILS
    }
    private Context context;
    public MuseumDetailsAdapter(Context context){
        this.context=context;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MuseumDetailHeadViewHolder){
            MuseumDetailHeadViewHolder viewHolder=(MuseumDetailHeadViewHolder)holder;
            // tabs are added only once, rebinding the head must not duplicate them
            if(viewHolder.mTabLayout.getTabCount()==0){
                viewHolder.mTabLayout.addTab(viewHolder.mTabLayout.newTab().setText("全部"));
                viewHolder.mTabLayout.addTab(viewHolder.mTabLayout.newTab().setText("藏品轩"));
                viewHolder.mTabLayout.addTab(viewHolder.mTabLayout.newTab().setText("讲书堂"));
                viewHolder.mTabLayout.addTab(viewHolder.mTabLayout.newTab().setText("盘道"));
            }
        }else if(holder instanceof MuseumDetailViewHolder){
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Only ordinal 0 gives the header; every other viewType, including unknown ones, falls
        // through to a detail row.
        if(viewType== MuseumDetailsAdapter.ITEM_TYPE.ITEM_TYPE_HEAD.ordinal())
            return new MuseumDetailHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.museum_details_head_layout, parent, false));
        else {
            return new MuseumDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.museum_details_item, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored Integer itself; for example, a list [0, 1, 1] gives one header
        // followed by two detail rows.
        return getList().get(position);
    }

    @Override
    public int getChildItemViewType(int position) {
        return 0;
    }

    @Override
    public int getBasicItemCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Counts straight from the base class list, giving 0 while that list is null.
        return getList()!=null?getList().size():0;
    }

    public void setData(List<Integer> data){
        // Null or empty input adds nothing but still triggers a refresh; if the base class holds
        // no list yet, nothing is added either.
        if(getList()!=null && data!=null && !data.isEmpty()){
            getList().addAll(data);
        }
        notifyDataSetChanged();
    }
}
