/*
 * Fills a sale list from CollectionVo items, showing for each a single or double badge, picture,
 * name and price. Items of commodity type "2" also show the number left to sell. setData and
 * clearData replace or empty the list and refresh the view.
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

/** 出售藏品
 */
public class SellCollectionListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Null until setData gets a list, so getCount is 0 until then.
	 */
	private List<CollectionVo> data;
    private BitmapUtils bitmapUtils;


	public SellCollectionListAdapter(Context context) {
		super();
		this.context = context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForImg(context);

    }
	
	
	/**
	 * 添加数据源
	 * @param data
	 */
	public void setData(List<CollectionVo> data){
		// A null list is ignored and the list given is stored as it is.
		if(data != null) {
			this.data = data;
			notifyDataSetChanged();
		}
	}

    /**
     * 清除数据
     */
    public void clearData() {
        if (data != null) {
            // Clears the stored list in place, which is the caller's list object from setData.
            data.clear();
            notifyDataSetChanged();
        }
    }
	
	@Override
	public int getCount() {
		return data != null ? data.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sell_collection_list,null);
		}
        TextView tvDouble = ViewHolder.getViewById(convertView,R.id.tv_single_double);
        ImageView ivCollectionPic = ViewHolder.getViewById(convertView,R.id.iv_collection_pic);
		TextView tvCollectionName = ViewHolder.getViewById(convertView, R.id.tv_collection_name);
        TextView tvLimit = ViewHolder.getViewById(convertView, R.id.tv_limit);
		TextView tvPrice = ViewHolder.getViewById(convertView, R.id.tv_price);
		TextView tvBrowseAttention = ViewHolder.getViewById(convertView, R.id.tv_browse_attention);
        // Both optional views are hidden first, so a recycled row only shows the limit when its
        // own item is type "2".
        tvBrowseAttention.setVisibility(View.GONE);
        tvLimit.setVisibility(View.GONE);
        // 单品 复品标示
        if("2".equals(data.get(position).getCommodityType())){
            tvDouble.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_double));
            tvDouble.setText("复品");
            tvLimit.setVisibility(View.VISIBLE);
            tvLimit.setText(String.format("可售%s件",data.get(position).getCommodityNum()));
        }else{
            tvDouble.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_single));
            tvDouble.setText("孤品");
        }
        bitmapUtils.display(ivCollectionPic,data.get(position).getTwo());
		tvCollectionName.setText(data.get(position).getName());
		tvPrice.setText(String.format("￥:%s",data.get(position).getPrice()));
		// Counts longer than four characters show as "9999+"; for example "12345" becomes "9999+"
		// while "9999" is shown as it is. Both counts must be non-null, since length() is called
		// on them.
		tvBrowseAttention.setText(String.format("浏览%s\n\n关注%s",
                (data.get(position).getLookNum().length() > 4 ? "9999+" : data.get(position).getLookNum()),
                (data.get(position).getFocusNum().length() > 4 ? "9999+" : data.get(position).getFocusNum())));
		return convertView;
	}
}
