/*
 * Supplies a ListView with exactly four notification rows, one per position. Each row is titled
 * from the notify_title string array and backed by the NotifyVo stored under that position in a
 * SparseArray. Rows with no entry still show their title and icon but hide the unread badge. Views
 * are reused through convertView, and child views are looked up via ViewHolder.getViewById on each
 * bind.
 */
package com.albevio.artmall.adapter.message;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.adapter.ViewHolder;
import com.albevio.artmall.entities.message.NotifyVo;
import com.albevio.artmall.util.TimeUtils;
import com.albevio.artmall.util.Utils;

public class NotifyAdapter extends BaseAdapter {
    private SparseArray<NotifyVo> notifys;
    private Context mContext;
    private String[] titles;

    public NotifyAdapter(Context mContext, SparseArray notifys) {
        this.mContext = mContext;
        this.notifys = notifys;
        // Indexed by position in getView, so the array needs at least four entries to match
        // getCount.
        titles = mContext.getResources().getStringArray(R.array.notify_title);
    }

    @Override
    public int getCount() {
        // Fixed at four rows, however many entries notifys holds.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for positions with no entry in the sparse array.
        return notifys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyVo notify = notifys.get(position);
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_item_layout, null);

        TextView title = (TextView) ViewHolder.getViewById(convertView, R.id.tv1);
        TextView message = (TextView) ViewHolder.getViewById(convertView, R.id.tv2);
        TextView time = (TextView) ViewHolder.getViewById(convertView, R.id.tv3);
        TextView number = (TextView) ViewHolder.getViewById(convertView, R.id.tv4);
        ImageView icon = (ImageView) ViewHolder.getViewById(convertView, R.id.img1);
        icon.setImageResource(Utils.getDrwableForWeather("icon_notify_", position));
        title.setText(titles[position]);
        if (notify != null) {
            message.setText(notify.message);
            time.setText(TimeUtils.parseTimestampToString("" + notify.time));
            // INVISIBLE keeps the badge's space in the layout. Counts above 99 show as "99+", e.g.
            // 120 gives "99+" and 4 gives "4".
            if (notify.unReadCount < 1)
                number.setVisibility(View.INVISIBLE);
            else {
                number.setVisibility(View.VISIBLE);
                number.setText(notify.unReadCount > 99 ? "99+" : ("" + notify.unReadCount));
            }
        } else
            number.setVisibility(View.INVISIBLE);

        return convertView;
    }
}
