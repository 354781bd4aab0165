/*
 * Edits the user's birthday with a date picker and saves it. initData caps the picker at the
 * current moment and seeds it from the passed date. onClick turns the picker back into a
 * yyyy-MM-dd string, posts it, and returns it only when the server answers with code "0000". In
 * initData one Calendar serves both for the cap and for the starting date, so an unreadable value
 * leaves the picker on today.
 */
package com.albevio.artmall.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 修改生日 (MyInfoActivity, request EDIT_BIRTHDAY): a date picker starting at the birthday under
 * "key" (yyyy-MM-dd; today when empty or unreadable), no later than today. The date is saved
 * through updateBirthday and handed back under "key" as yyyy-MM-dd.
 */
public class EditBoirthDayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both to parse the incoming value and to format the saved one, so the text that comes in
     * and the text that goes back have the same shape.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private DatePicker dpBirthday;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_birthday;
    }

    @Override
    public String setTitle() {
        return "修改生日";
    }

    @Override
    public void initView() {
        dpBirthday = (DatePicker) findViewById(R.id.dp_edit_birthday);
        findViewById(R.id.btn_edit_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        // Set before the Calendar is moved to the birthday, while it still holds now, so no future
        // day can be picked.
        dpBirthday.setMaxDate(calendar.getTimeInMillis());
        String birthday = getIntent().getStringExtra(MyInfoActivity.EDIT_INFO);
        if (!TextUtils.isEmpty(birthday)) {
            try {
                // If parsing throws, setTime is never reached and the Calendar keeps today's date.
                // Example: "1990-05-12" moves it to 12 May 1990.
                calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(birthday));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar.MONTH is zero-based like the picker's month, so it passes through unchanged;
        // May is 4 in both.
        dpBirthday.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the Calendar holds only the picked date at
        // midnight. Example: picker 1990, month 4, day 12 formats to "1990-05-12".
        calendar.clear();
        calendar.set(dpBirthday.getYear(), dpBirthday.getMonth(), dpBirthday.getDayOfMonth());
        final String birthday = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(calendar.getTime());
        try {
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            SendParams params = RemoteImpl.getInstance().updateBirthday(birthday);
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage("正在保存...");
            loadingProgressDialog.show();
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismiss();
                    String result = responseInfo.result;
                    LogUtil.i(result);
                    if (!TextUtils.isEmpty(result)) {
                        RootVo rootVo = JSON.parseObject(result, RootVo.class);
                        if ("0000".equals(rootVo.getCode())) {
                            Intent data = new Intent();
                            data.putExtra(MyInfoActivity.EDIT_INFO, birthday);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            showShortToast(rootVo.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast(getString(R.string.on_failure));
                }
            });
        } catch (Exception e) {
            // Catches only what is thrown while the request is built and queued; the callbacks run
            // later, outside this block.
            dismiss();
            e.printStackTrace();
        }
    }

    private void dismiss() {
        // Skips a dialog that was never created or is already closed, so both the callbacks and
        // the catch block can call this.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }
}
