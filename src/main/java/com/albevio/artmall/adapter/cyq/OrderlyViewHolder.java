/*
 * Caches the views of one row: avatar, name, time, content, an image RecyclerView, two divider
 * views, a header layout and a look-more layout. Each view is found by id once in the constructor,
 * so binding code can set them directly without repeated lookups.
 */
package com.albevio.artmall.adapter.cyq;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevio.artmall.R;

class OrderlyViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivHead;//头像
    public TextView tvName;//名字
    public TextView tvTime;//时间
    public TextView tvContent;
    public LinearLayout llOrderlyHead;//标题头部
    public RecyclerView rvOrderlyImage;
    public View vLine;//线
    public View hLine;//横线
    public LinearLayout llLookMore;
    /**
     * A lookup returns null if the inflated row lacks that id, and a cast throws
     * ClassCastException if the view found has another type.
     */
    public OrderlyViewHolder(View itemView) {
        super(itemView);
        llOrderlyHead= (LinearLayout) itemView.findViewById(R.id.ll_orderly_item_head);
        llLookMore= (LinearLayout) itemView.findViewById(R.id.ll_look_more);
        ivHead= (ImageView) itemView.findViewById(R.id.iv_head);
        tvName= (TextView) itemView.findViewById(R.id.tv_name);
        tvTime= (TextView) itemView.findViewById(R.id.tv_time);
        tvContent= (TextView) itemView.findViewById(R.id.tv_content);
        rvOrderlyImage= (RecyclerView) itemView.findViewById(R.id.rv_orderly_pic);
        vLine=itemView.findViewById(R.id.v_line);
        hLine=itemView.findViewById(R.id.h_line);


    }
}
