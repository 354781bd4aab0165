/*
 * Confirms a successful check-in by showing the points gained and the streak length, and closes
 * when the l7 view is clicked. The setters return the dialog, so calls can be chained before
 * show().
 */
package com.albevio.artmall.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albevio.artmall.R;

public class SignSucessDialog extends Dialog {

    private Context context;

    @Bind(R.id.tv2)
    TextView tvPoint;
    @Bind(R.id.tv3)
    TextView tvDay;



    public SignSucessDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        this.setContentView(R.layout.dialog_sign_sucess);
        // Must follow setContentView, since binding looks up tv2, tv3 and l7 in the content.
        ButterKnife.bind(this);
    }

    public SignSucessDialog setDay(String day){
       // Example: "5" shows "连续签到  5 天".
       tvDay.setText(String.format("连续签到  %s 天",day));
        return this;
    }

    public SignSucessDialog setPoint(String point){
        tvPoint.setText(String.format("+%s",point));
        return this;
    }

    @OnClick(R.id.l7)
    public void onClick() {
        if (isShowing()){
            dismiss();
        }
    }
}
