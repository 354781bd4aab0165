package com.qrcode.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the zxing QR code scanner screen. Scanning needs a camera, which is not here: the
 * screen closes at once with RESULT_CANCELED and no scanned text.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
