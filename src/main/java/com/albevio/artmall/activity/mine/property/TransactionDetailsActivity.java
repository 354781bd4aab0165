/*
 * Shows the details of one account transaction, using the BalanceDetailsEntity that the caller
 * passes in the intent. The fields are bound to the layout through the annotations. initData then
 * copies seven values from the entity into them, one value to each view.
 */
package com.albevio.artmall.activity.mine.property;

import android.widget.TextView;

import butterknife.Bind;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.entities.mine.property.BalanceEntity;

/**
 * 交易流水详情
 *
 */
public class TransactionDetailsActivity extends BaseActivity {

    /**
     * Each bound field holds one detail line. The generated binder fills these fields and nulls
     * them again by the same ids.
     */
    @Bind(R.id.tv_transaction_money)
    TextView tvTransactionMoney;
    @Bind(R.id.tv_closing_time)
    TextView tvClosingTime;
    @Bind(R.id.tv_flow_number)
    TextView tvFlowNumber;
    @Bind(R.id.tv_flow_type)
    TextView tvFlowType;
    @Bind(R.id.tv_business_type)
    TextView tvBusinessType;
    @Bind(R.id.tv_order_info)
    TextView tvOrderInfo;
    @Bind(R.id.tv_pay_type)
    TextView tvPayType;

    @Override
    public int getContentViewId() {
        return R.layout.activity_transaction_details;
    }

    @Override
    public String setTitle() {
        return "交易流水详情";
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Precondition: the starting intent must carry a BalanceEntity.BalanceDetailsEntity under
        // the key "DETAILS". The cast and every following setText depend on it being present.
        BalanceEntity.BalanceDetailsEntity detailsEntity = (BalanceEntity.BalanceDetailsEntity)getIntent().getSerializableExtra("DETAILS");
        // The values are shown exactly as the entity holds them. Formatting, such as for money or
        // dates, must already be done by whoever built the entity.
        tvTransactionMoney.setText(detailsEntity.sumMoney);
        tvClosingTime.setText(detailsEntity.payDate);
        tvFlowNumber.setText(detailsEntity.code);
        tvFlowType.setText(detailsEntity.way);
        tvBusinessType.setText(detailsEntity.businessType);
        tvOrderInfo.setText(detailsEntity.memo);
        tvPayType.setText(detailsEntity.type);
    }
}
