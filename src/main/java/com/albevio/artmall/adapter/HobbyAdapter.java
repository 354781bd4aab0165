/*
 * Shows hobbies as text tiles and lets the user pick up to three of them. setData replaces the
 * list and marks each position unselected, getView styles each tile from that flag, and setSelect
 * flips a flag. setSelect also keeps the static HobbyActivity.selHobby list in step, so the flag
 * map and that list must always change together. Positions only get a flag in setData, so it has
 * to run before tiles are drawn or tapped.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.HobbyActivity;
import com.albevio.artmall.entities.HobbyVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HobbyAdapter extends BaseAdapter {
    private Context context;
    //记录每个item是否被选择
    private Map<Integer,Boolean> select =  new HashMap<Integer,Boolean>();
    private List<HobbyVo> data;
    public HobbyAdapter(Context context){
        this.context = context;
        data = new ArrayList<HobbyVo>();
    }

    public void setData(List<HobbyVo> hobby){
        if(hobby!=null){
            this.data = hobby;
            // Flags are keyed by list index, so every index from 0 to size-1 is reset to false,
            // even positions that were selected in an earlier list.
            for(int i=0;i<data.size();i++){
                select.put(i, false);
            }
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return data!=null?data.size():0;
    }

    @Override
    public HobbyVo getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_hobby, null);
        }
        @SuppressWarnings("unchecked")
        TextView cbHobby = ViewHolder.getViewById(view, R.id.cb_hobby);
        String hobby= data.get(i).getClassName();
        // Names longer than two characters are broken after the second one, so "ABCDE" shows as
        // "AB" over "CDE"; shorter names stay on one line.
        if(hobby.length() > 2){
            hobby = hobby.substring(0,2) + "\n" + hobby.substring(2,hobby.length());
        }
        cbHobby.setText(hobby);
        // Both branches set the background and the text color, so a recycled tile never keeps the
        // style of the row it showed before.
        if(select.get(i)){
            cbHobby.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_hobby_press));
            cbHobby.setTextColor(context.getResources().getColor(R.color.cffffff));
        }else{
            cbHobby.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_hobby));
            cbHobby.setTextColor(context.getResources().getColor(R.color.red));
        }
        return view;
    }

    public void setSelect(int position) {
        // Deselecting removes the same HobbyVo from the shared list. Selecting is refused with a
        // toast once that list holds three, which needs context to be an AbstractActivity.
        if(select.get(position)){
            HobbyActivity.selHobby.remove(data.get(position));
            select.put(position,false);
        }else{
            if(HobbyActivity.selHobby.size()>=3){
                ((AbstractActivity)context).showShortToast("最多可以选择3种兴趣身份");
                return;
            }else{
                HobbyActivity.selHobby.add(data.get(position));
                select.put(position,true);
            }
        }
        notifyDataSetChanged();
    }
}
