package com.albevio.artmall.activity;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sharing for the Toolbar screens: the same share panel, texts and results as
 * ShareAbstractActivity (the title-template screens' share base), on BaseActivity. Share types are
 * ShareAbstractActivity.SHARE_TYPE_*. setShare must not be called before super.onCreate has run.
 */
public abstract class ShareActivity extends BaseActivity {

    private ShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper exists only from here on; setShare and setShareType called earlier would hit
        // a null helper.
        shareHelper = new ShareHelper(this);
    }

    public void setShareType(int shareType) {
        shareHelper.setShareType(shareType);
    }

    public void setShare(String shareTitle, String shareContent, String shareContent2, SHARE_MEDIA platform, String shareUrl, String isIcon) {
        shareHelper.setShare(shareTitle, shareContent, shareContent2, platform, shareUrl, isIcon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before the helper was created.
        if (shareHelper != null) {
            shareHelper.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the share platforms get their callbacks.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }
}
