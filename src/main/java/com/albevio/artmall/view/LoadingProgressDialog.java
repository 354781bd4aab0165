/*
 * A progress dialog that the back button can cancel but a touch outside it cannot.
 */
package com.albevio.artmall.view;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingProgressDialog extends ProgressDialog{

    public LoadingProgressDialog(Context context) {
        super(context);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }
}
