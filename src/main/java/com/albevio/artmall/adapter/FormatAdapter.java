/*
 * Lists CommodityFormatVo rows, each showing a name and, beside it, the value with its unit
 * appended; setData supplies the rows and getView builds the text for each.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.store.CommodityFormatVo;

import java.util.List;

/**
 * 规格参数：the rows of a commodity's specification (name, value and unit) in the buy dialog.
 */
public class FormatAdapter extends BaseAdapter {
    private Context context;
    private List<CommodityFormatVo> data;

    public FormatAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 数据源
     */
    public void setData(List<CommodityFormatVo> data) {
        // Null leaves the current rows in place; an empty list empties the table.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public CommodityFormatVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_format, null);
        }
        TextView tvFormatName = ViewHolder.getViewById(convertView, R.id.tv_format_name);
        TextView tvFormatValue = ViewHolder.getViewById(convertView, R.id.tv_format_value);
        // The item is read once and reused for all three fields.
        CommodityFormatVo format = getItem(position);
        tvFormatName.setText(format.getFormatName());
        // The unit follows the value, e.g. "30" and "cm" give "30cm"; a missing unit adds nothing.
        String value = format.getFormatValue() == null ? "" : format.getFormatValue();
        String unit = format.getFormatUnit() == null ? "" : format.getFormatUnit();
        // Without the null checks above, a missing value or unit would print as the text "null";
        // with a null value and the unit "cm", the row shows just "cm".
        tvFormatValue.setText(value + unit);
        return convertView;
    }
}
