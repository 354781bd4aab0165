/*
 * Hands a web page's file-chooser callbacks to an implementer, in a single-Uri form and a
 * Uri-array form.
 */
package com.albevio.artmall.listener;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface WebChoiceImgCallBackListener {
    public void callBackUploadMsg(ValueCallback<Uri> uploadMsg);

    public void callBackFilePathCallback(ValueCallback<Uri[]> filePathCallback);
}
