/*
 * Collects pickup details (name, phone, ID number and pickup date) and returns them to the calling
 * activity. The fields are prefilled from the extras KEY to KEY4, and the same four keys carry the
 * values back in the RESULT_OK Intent, so a caller can pass an earlier result back in for editing.
 * The date field opens a DatePickerDialog whose earliest selectable date is the current time.
 */
package com.albevio.artmall.activity.store;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;

/**
 * Description: 商城 取货人信息填写
 */
public class BringInfoActivity extends AbstractActivity implements View.OnClickListener{

    private EditText etName;
    private EditText etTel;
    private EditText etCard;
    private TextView etTime;

    /**
     * These fields hold the incoming extras first and are overwritten with the field contents when
     * 完成 is pressed.
     */
    private String name;
    private String tel;
    private String card;
    private String time;

    private DatePickerDialog dialog;
    /**
     * Initial date handed to the DatePickerDialog when it is first built.
     */
    private int year, monthOfYear, dayOfMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bring_input);
        titleText.setText("自取信息");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成");
        rightText.setOnClickListener(this);

        etName = (EditText) findViewById(R.id.et1);
        etTel = (EditText) findViewById(R.id.et2);
        etCard = (EditText) findViewById(R.id.et3);
        etTime = (TextView) findViewById(R.id.et4);
        etTime.setOnClickListener(this);

        //填充数据
        name = getIntent().getStringExtra("KEY");
        tel = getIntent().getStringExtra("KEY2");
        card = getIntent().getStringExtra("KEY3");
        time = getIntent().getStringExtra("KEY4");
        // Missing extras are shown as empty text rather than "null".
        etName.setText(TextUtils.isEmpty(name) ? "" : name);
        etTel.setText(TextUtils.isEmpty(tel) ? "" : tel);
        etCard.setText(TextUtils.isEmpty(card) ? "" : card);
        etTime.setText(TextUtils.isEmpty(time) ? "" : time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et4:      //时间
                showDateDialog();
                break;
            case R.id.title_right_tv:       //完成
                // Fields are checked in order, and only for emptiness; the first empty one shows
                // its toast and breaks out, which keeps the screen open with no result set.
                name = etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showShortToast("请填写取货人");
                    break;
                }
                tel = etTel.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    showShortToast("请填写手机号");
                    break;
                }
                card = etCard.getText().toString();
                if (TextUtils.isEmpty(card)) {
                    showShortToast("请填写身份证号");
                    break;
                }
                time = etTime.getText().toString();
                if (TextUtils.isEmpty(time)) {
                    showShortToast("请填写预约时间");
                    break;
                }

                // The result uses the same keys as the incoming extras, so the caller can
                // round-trip the values.
                Intent intent = new Intent();
                intent.putExtra("KEY", name);
                intent.putExtra("KEY2", tel);
                intent.putExtra("KEY3", card);
                intent.putExtra("KEY4", time);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void showDateDialog() {
        // The dialog is built once and reused, so reopening it shows the last picked date.
        if (dialog == null) {
            dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based, so March arrives as 2 and is written as 3;
                    // there is no zero padding, so day 5 of March ends in "-3-5".
                    monthOfYear = monthOfYear + 1;
                    time = year + "-" + monthOfYear + "-" + dayOfMonth;
                    etTime.setText(time);
                }
            }, year, monthOfYear, dayOfMonth);
        }
        // The minimum is reset to the current time on every show, so earlier days stay
        // unselectable even if the dialog was built long before.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }
}
