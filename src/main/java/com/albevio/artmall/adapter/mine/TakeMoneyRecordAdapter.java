/*
 * Shows withdrawal records, one row per TakeMoneyRecordEntity.Record. addRecordList appends each
 * page to mData and clearRecordList empties it, and both refresh the whole list.
 * onBindItemViewHolder turns each record into a date, a time, a negative amount, an account line
 * and a status label colored by its status code.
 */
package com.albevio.artmall.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.mine.property.TakeMoneyRecordEntity;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TakeMoneyRecordAdapter extends BaseLoadMoreRecyclerAdapter<Object, TakeMoneyRecordAdapter.RecordViewHolder> {


    private Context context;
    private List<TakeMoneyRecordEntity.Record> mData;

    /**
     * Status codes, compared as strings against Record.status to choose the label color.
     */
    private static final String START = "0";
    private static final String DEALLING = "1";
    private static final String FINISH = "2";

    public TakeMoneyRecordAdapter(Context context) {
        this.context = context;
        mData = new ArrayList<>();

    }

    @Override
    public RecordViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.take_money_record_list_item, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecordViewHolder holder, int position) {
        holder.tvDate.setText(getItem(position).createDateYear);
        holder.tvTime.setText(getItem(position).createDateHour);
        // The minus sign is fixed text and the amount is rounded to two decimals, so a money of
        // 12.5 shows as -12.50.
        holder.tvMoney.setText(String.format("-%.2f", getItem(position).money));

        // Alipay and WeChat accounts show the account name, others show the last four digits
        String account = "";
        if ("支付宝".equals(getItem(position).accountType) || "微信".equals(getItem(position).accountType)) {
            account = getItem(position).accountPIN;
        } else {
            // Keeps the last four characters, or the whole account if it has four or fewer; an
            // account of 6222021234 ends up as 1234 after the account type and a fixed label.
            String end = getItem(position).account.length() <= 4 ? getItem(position).account : getItem(position).account.substring(getItem(position).account.length() - 4, getItem(position).account.length());
            account = String.format("%s尾号%s", getItem(position).accountType, end);
        }
        holder.tvAccount.setText(String.format("到账账户：%s", account));

        // Any status other than the three codes leaves the template empty, so String.format
        // returns an empty string and the status view shows nothing.
        String fontColor = "";
        // Pending and in-progress records share the same orange; only finished records are drawn
        // in 999999.
        if (START.equals(getItem(position).status)) {
            fontColor = "<font color='#f6872d'>%s</font>";
        } else if (DEALLING.equals(getItem(position).status)) {
            fontColor = "<font color='#f6872d'>%s</font>";
        } else if (FINISH.equals(getItem(position).status)) {
            fontColor = "<font color='#999999'>%s</font>";
        }
        // Html.fromHtml turns the font tag into a colored span around statusCN.
        holder.tvStatus.setText(Html.fromHtml(String.format(fontColor, getItem(position).statusCN)));
    }

    @Override
    public int getChildItemViewType(int position) {
        return 0;
    }

    @Override
    public int getBasicItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public TakeMoneyRecordEntity.Record getItem(int position) {
        // Narrows the return type to Record so binding can read its fields; position must be
        // within mData.
        return mData.get(position);
    }

    /**
     * Appends to the end; a null list is ignored with no refresh, while an empty list still
     * refreshes.
     */
    public void addRecordList(List<TakeMoneyRecordEntity.Record> records) {
        if (records != null) {
            mData.addAll(records);
            notifyDataSetChanged();
        }
    }

    /**
     * Call before loading a fresh first page, since addRecordList only appends.
     */
    public void clearRecordList() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the five row views once per inflated row, so binding never searches the view tree.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDate;
        public TextView tvTime;
        public TextView tvMoney;
        public TextView tvAccount;
        public TextView tvStatus;

        public RecordViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvAccount = (TextView) itemView.findViewById(R.id.tv_account);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

}
