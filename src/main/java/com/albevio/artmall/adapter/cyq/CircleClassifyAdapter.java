/*
 * Renders the left-hand list of circle categories, one name per row. Each row is coloured from the
 * ListView's own checked state rather than from a stored selection. Because the highlight is read
 * during getView, lvClassify needs a choice mode. The caller must call notifyDataSetChanged after
 * changing the checked item or calling setData.
 */
package com.albevio.artmall.adapter.cyq;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.adapter.ViewHolder;
import com.albevio.artmall.entities.cyp.CircleClassItem;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CircleClassifyAdapter extends BaseAdapter
{
    private Context mContext;
    private ListView lvClassify;
    /**
     * Starts empty. setData may replace it with null, which getCount treats as zero rows.
     */
    private List<CircleClassItem> leftData = new ArrayList<>();

    private final int normaltTextColor;
    private final int checkedTextColor;
    private final int normaltBgColor;
    private final int checkedBgColor;

    public CircleClassifyAdapter(Context context, ListView lvClassify)
    {
        this.mContext = context;
        this.lvClassify = lvClassify;

        normaltTextColor = ContextCompat.getColor(mContext, R.color.c333333);
        checkedTextColor = ContextCompat.getColor(mContext, R.color.cd93a3a);
        normaltBgColor = ContextCompat.getColor(mContext, R.color.cf3f4f6);
        checkedBgColor = ContextCompat.getColor(mContext, R.color.white);
    }

    public void setData(List<CircleClassItem> data){
        this.leftData = data;
    }

    @Override
    public int getCount()
    {
        return Utils.isEmptyList(leftData) ? 0 : leftData.size();
    }

    @Override
    public long getItemId(int position)
    {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public CircleClassItem getItem(int position)
    {
        return leftData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_classify_item, parent, false);
        }
        TextView tvCircleClassifyName = ViewHolder.getViewById(convertView, R.id.tv_circle_classify_name);
        tvCircleClassifyName.setText(leftData.get(position).className);

        // The checked row gets the highlight text colour and the white background, and other rows
        // get the normal colour and the right-line background. Both branches set both properties
        // because rows are recycled.
        if(lvClassify.isItemChecked(position)){
            tvCircleClassifyName.setTextColor(checkedTextColor);
            convertView.setBackgroundResource(R.drawable.bg_white);
        }else{
            tvCircleClassifyName.setTextColor(normaltTextColor);
            convertView.setBackgroundResource(R.drawable.bg_base_right_line);
        }

        return convertView;
    }

}
