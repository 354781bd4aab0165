package com.albevio.artmall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.albevio.artmall.R;
import com.albevio.artmall.util.LogUtil;

/**
 * Sharing for the Toolbar screens: the same share panel, texts and results as
 * ShareAbstractActivity (the title-template screens' share base), on BaseActivity. Share types are
 * ShareAbstractActivity.SHARE_TYPE_*. setShare must not be called before super.onCreate has run.
 */
public abstract class ShareActivity extends BaseActivity {

    private int shareType = ShareAbstractActivity.SHARE_TYPE_DEFAULT;

    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
    private WeiXinShareContent weixinContent;
    private CircleShareContent circleMedia;
    private QZoneShareContent qZoneShareContent;
    private QQShareContent qqShareContent;
    private SocializeListeners.SnsPostListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareInfo();
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * @param shareTitle    分享的标题
     * @param shareContent  内容
     * @param shareContent2 第二行内容
     * @param platform      分享的平台，为空时打开分享面板
     * @param shareUrl      分享的连接
     * @param isIcon        分享的图片：空、"1"、"2" 用应用图标，否则当作图片地址
     */
    public void setShare(String shareTitle, String shareContent, String shareContent2, SHARE_MEDIA platform, String shareUrl, String isIcon) {
        LogUtil.i("shareUrl=" + shareUrl + "   " + shareUrl.length());
        if (shareUrl.length() > 137) {
            return;
        }
        if (TextUtils.isEmpty(shareContent2)) {
            shareContent2 = "";
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "请名家鉴宝，进圈子捡漏！【一头猫】";
        }
        UMImage umImage;
        if (TextUtils.isEmpty(isIcon) || "1".equalsIgnoreCase(isIcon) || "2".equals(isIcon)) {
            umImage = new UMImage(this, R.drawable.ic_launcher);
        } else {
            umImage = new UMImage(this, isIcon);
        }
        mController.setShareImage(umImage);
        qqShareContent.setTargetUrl(shareUrl);
        qZoneShareContent.setTargetUrl(shareUrl);
        weixinContent.setTargetUrl(shareUrl);
        circleMedia.setTargetUrl(shareUrl);
        qZoneShareContent.setTitle(shareTitle);
        qZoneShareContent.setShareContent(shareContent + "\n" + shareContent2);
        qZoneShareContent.setShareImage(umImage);
        mController.setShareMedia(qZoneShareContent);
        qqShareContent.setTitle(shareTitle);
        qqShareContent.setShareContent(shareContent + "\n" + shareContent2);
        qqShareContent.setShareImage(umImage);
        mController.setShareMedia(qqShareContent);
        weixinContent.setTitle(shareTitle);
        weixinContent.setShareContent(shareContent + "\n" + shareContent2);
        weixinContent.setShareImage(umImage);
        mController.setShareMedia(weixinContent);
        // 朋友圈的文字，和140字以内的通用文字（末尾接链接）
        String circleText;
        String text;
        switch (shareType) {
            case ShareAbstractActivity.SHARE_TYPE_SIBO:
                circleText = shareTitle + "\n" + shareContent;
                text = shareContent;
                break;
            case ShareAbstractActivity.SHARE_TYPE_GOODS:
                circleText = shareTitle;
                text = shareTitle;
                break;
            default:
                circleText = shareContent;
                text = shareContent;
                break;
        }
        circleMedia.setShareContent(circleText);
        circleMedia.setTitle(circleText);
        int max = 140 - shareUrl.length() - 2;
        mController.setShareContent((text.length() > max ? text.substring(0, max) : text) + shareUrl);
        circleMedia.setShareImage(umImage);
        mController.setShareMedia(circleMedia);
        if (platform == null) {
            mController.registerListener(listener);
            try {
                mController.openShare(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mController.postShare(this, platform, listener);
        }
    }

    /**
     * 分享信息
     */
    private void shareInfo() {
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS, SHARE_MEDIA.TENCENT);
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        mController.getConfig().closeToast();
        weixinContent = new WeiXinShareContent();
        circleMedia = new CircleShareContent();
        qZoneShareContent = new QZoneShareContent();
        qqShareContent = new QQShareContent();
        String QQAPPID = "YOUR_QQ_APP_ID"; //QQ AppID
        String QQAPPSECRET = "YOUR_QQ_APP_KEY";//QQ AppKey
        new UMQQSsoHandler(this, QQAPPID, QQAPPSECRET).addToSocialSDK();
        new QZoneSsoHandler(this, QQAPPID, QQAPPSECRET).addToSocialSDK();
        String WXAPPID = "YOUR_WX_APP_ID"; //微信AppID
        String WXAPPSECRET = "YOUR_WX_APP_SECRET";//微信AppKey
        UMWXHandler wxHandler = new UMWXHandler(this, WXAPPID, WXAPPSECRET);
        wxHandler.addToSocialSDK();
        wxHandler.showCompressToast(false);//去掉压缩保存提示
        UMWXHandler wxCircleHandler = new UMWXHandler(this, WXAPPID, WXAPPSECRET);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        wxCircleHandler.showCompressToast(false);
        listener = new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                showShortToast(getResources().getString(R.string.shareing));
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {
                    showShortToast(getResources().getString(R.string.share_ok));
                } else if (eCode != 40000) {
                    showShortToast(getResources().getString(R.string.share_fail));
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            mController.unregisterListener(listener);
            mController.getConfig().cleanListeners();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
