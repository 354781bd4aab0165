/*
 * Shows rows of collection items for resale, each with an image, a name, the seller name and a
 * price. setData stores the caller's list and refreshes the view. clearData empties that same list
 * in place, so the caller's copy is emptied too. getView reads each row directly from the stored
 * list by position.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.CollectionVo;
import com.albevio.artmall.util.BitmapHelp;

import java.util.List;

/**
 * 二次销售藏品列表的Adapter，用于显示藏品信息
 */
public class DoubleSellCollectionListAdapter extends BaseAdapter {

    private List<CollectionVo> data;
    private Context context;
    private BitmapUtils bitmapUtils;

    public DoubleSellCollectionListAdapter(Context context) {
        this.context = context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForImg(context);
    }

    public void setData(List<CollectionVo> data) {
        // A null argument is ignored, so the rows already shown stay in place.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }

    }

    /**
     * Clears the very list object passed to setData, so the caller's list is emptied as well.
     * Before any non-null setData call, this does nothing.
     */
    public void clearData() {
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_double_sell_collection_list, null);
        }

        ImageView ivCollectionPic = ViewHolder.getViewById(convertView, R.id.iv_collection_pic);
        TextView tvCollectionName = ViewHolder.getViewById(convertView, R.id.tv_collection_name);
        TextView tvPrice = ViewHolder.getViewById(convertView, R.id.tv_price);
        TextView tvBrowseAttention = ViewHolder.getViewById(convertView, R.id.tv_browse_attention);
        TextView tvSeller = ViewHolder.getViewById(convertView, R.id.tv_seller);

        // The item's getTwo value is passed to bitmapUtils.display as the image source.
        bitmapUtils.display(ivCollectionPic, data.get(position).getTwo());
        tvCollectionName.setText(data.get(position).getName());

        // For a seller named "Li", this shows "卖家:Li". The price line below works the same way,
        // for example "￥:300".
        tvSeller.setText(String.format("卖家:%s", data.get(position).getCommodityUserName()));
        tvPrice.setText(String.format("￥:%s", data.get(position).getPrice()));
        return convertView;
    }

}
