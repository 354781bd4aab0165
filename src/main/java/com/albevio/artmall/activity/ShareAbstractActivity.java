package com.albevio.artmall.activity;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Base activity for sharing through the social SDK. Share content objects and the panel listener
 * are created in onCreate, so setShare must not be called before super.onCreate has run.
 */
public abstract class ShareAbstractActivity extends AbstractActivity {
    /**
     * 默认
     */
    public static final int SHARE_TYPE_DEFAULT = 0;
    /**
     * 四博
     */
    public static final int SHARE_TYPE_SIBO = 1;
    /**
     * 动态
     */
    public static final int SHARE_TYPE_DYNAMIC = 2;
    /**
     * 商品
     */
    public static final int SHARE_TYPE_GOODS = 3;

    /**
     * 分享面板和分享内容，在 onCreate 中创建
     */
    private ShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHelper = new ShareHelper(this);
    }

    public void setShareType(int shareType) {
        shareHelper.setShareType(shareType);
    }

    /**
     * @param shareTitle    分享的标题
     * @param shareContent  内容
     * @param shareContent2 第二行内容
     * @param platform      分享的平台，为空时打开分享面板
     * @param shareUrl      分享的连接
     * @param isIcon        分享的图片
     */
    public void setShare(String shareTitle, String shareContent, String shareContent2, SHARE_MEDIA platform, String shareUrl, String isIcon) {
        shareHelper.setShare(shareTitle, shareContent, shareContent2, platform, shareUrl, isIcon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shareHelper is set in onCreate, so this check only fails if onCreate did not complete.
        if (shareHelper != null) {
            shareHelper.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

}
