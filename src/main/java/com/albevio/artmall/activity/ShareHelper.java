package com.albevio.artmall.activity;

import static com.albevio.artmall.activity.ShareAbstractActivity.SHARE_TYPE_DEFAULT;
import static com.albevio.artmall.activity.ShareAbstractActivity.SHARE_TYPE_GOODS;
import static com.albevio.artmall.activity.ShareAbstractActivity.SHARE_TYPE_SIBO;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.CallbackConfig;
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
 * The share panel, share texts and results for the screen that holds it: ShareAbstractActivity
 * (title-template screens) and ShareActivity (Toolbar screens). The share content objects and the
 * panel listener are created with it, in the screen's onCreate.
 */
class ShareHelper {

    /**
     * The screen that holds this helper. It is the context for images, toasts, SSO handlers and
     * the share panel.
     */
    private final Activity activity;

    /**
     * Selects how the WeChat Moments text and the generic 140-character text are built in
     * setShare.
     */
    private int shareType = SHARE_TYPE_DEFAULT;

    /**
     * Every content object and the panel listener are set on this one service, so the
     * configuration made in shareInfo applies to every share posted through it.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

    /**
     * 微信分享
     */
    private WeiXinShareContent weixinContent;
    /**
     * 微信朋友圈
     */
    private CircleShareContent circleMedia;
    /**
     * qq空间分享
     */
    private QZoneShareContent qZoneShareContent;
    /**
     * qq分享
     */
    private QQShareContent qqShareContent;
    /**
     * 分享内容的图片
     */
    private UMImage umImage;

    /**
     * Used only for shares started from the panel. It is registered on each panel open and removed
     * in onDestroy. Direct posts report through their own callback.
     */
    private CallbackConfig.ICallbackListener listener;

    /**
     * shareInfo runs here because setShare uses the four content objects it creates, so they are
     * never null once the constructor returns.
     */
    ShareHelper(Activity activity) {
        this.activity = activity;
        shareInfo();
    }

    /**
     * This takes effect on the next setShare call. Any value other than SHARE_TYPE_SIBO or
     * SHARE_TYPE_GOODS is handled like the default.
     */
    void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * @param shareTitle    分享的标题
     * @param shareContent  内容
     * @param shareContent2 第二行内容
     * @param platform      分享的平台，为空时打开分享面板
     * @param shareUrl      分享的连接
     * @param isIcon        分享的图片
     */
    void setShare(String shareTitle, String shareContent, String shareContent2, SHARE_MEDIA platform, String shareUrl, String isIcon) {
        // shareUrl must not be null, because its length is read before any check.
        LogUtil.i("shareUrl=" + shareUrl + "   " + shareUrl.length());
        // URLs longer than 137 characters are ignored silently and nothing is shared. This leaves
        // room for the 140 budget minus the 2 reserved characters below, plus at least one content
        // character.
        if (shareUrl.length() <= 137) {
            // This is the fallback text when shareContent is null or empty.
            String logo = "请名家鉴宝，进圈子捡漏！【一头猫】";
            // A null second line becomes "", so the joined text never reads "null".
            if (TextUtils.isEmpty(shareContent2)) {
                shareContent2 = "";
            }
            if (TextUtils.isEmpty(shareContent)) {  //内容为空
                shareContent = logo;
            }
            LogUtil.i("shareTitle=" + shareTitle);
            LogUtil.i("shareContent=" + shareContent);
            LogUtil.i("shareContent2=" + shareContent2);
            // 空、"1"、"2" 用应用图标，否则当作图片地址
            if (TextUtils.isEmpty(isIcon)) {
                umImage = new UMImage(activity, R.drawable.ic_launcher);
            } else if ("1".equalsIgnoreCase(isIcon) || TextUtils.isEmpty(isIcon)) {
                umImage = new UMImage(activity, R.drawable.ic_launcher);
            } else if ("2".equals(isIcon)) {
                umImage = new UMImage(activity, R.drawable.ic_launcher);
            } else {
                umImage = new UMImage(activity, isIcon);
            }
            // One image goes to the service and to every platform's content, so all platforms show
            // the same picture.
            mController.setShareImage(umImage);
            qqShareContent.setTargetUrl(shareUrl);
            qZoneShareContent.setTargetUrl(shareUrl);
            weixinContent.setTargetUrl(shareUrl);
            circleMedia.setTargetUrl(shareUrl);
            qZoneShareContent.setTitle(shareTitle);
            // QQ, QZone and WeChat get the content and the second line on separate lines. Moments
            // text is chosen later by share type.
            qZoneShareContent.setShareContent(shareContent + "\n" + shareContent2);
            qZoneShareContent.setShareImage(umImage);
            // Each platform's content is handed to the service before the panel opens, because the
            // user picks the platform there.
            mController.setShareMedia(qZoneShareContent);
            qqShareContent.setTitle(shareTitle);
            qqShareContent.setShareContent(shareContent + "\n" + shareContent2);
            qqShareContent.setShareImage(umImage);
            mController.setShareMedia(qqShareContent);
            weixinContent.setTitle(shareTitle);
            weixinContent.setShareContent(shareContent + "\n" + shareContent2);
            weixinContent.setShareImage(umImage);
            mController.setShareMedia(weixinContent);
            // The generic text is capped at 140 characters, with 2 reserved. For example, a
            // 40-character URL gives temp = 98, so content longer than 98 characters is cut to 98
            // and the URL is appended, for 138 in total.
            switch (shareType) {
                case SHARE_TYPE_SIBO:
                    // SIBO puts the title and content into both the Moments text and the Moments
                    // title. The generic text still uses only the content.
                    circleMedia.setShareContent(shareTitle + "\n" + shareContent);
                    circleMedia.setTitle(shareTitle + "\n" + shareContent);
                    // temp is at least 1 here, because the URL has at most 137 characters (140 -
                    // 137 - 2 = 1). So substring never gets a negative end, and the URL itself is
                    // never cut.
                    int temp = 140 - shareUrl.length() - 2;
                    if (shareContent.length() > temp) {

                        mController.setShareContent(shareContent.substring(0, temp) + shareUrl);
                    } else {
                        mController.setShareContent(shareContent + shareUrl);
                    }
                    break;
                case SHARE_TYPE_GOODS:
                    // Goods shares use the title alone, because the content is not used for
                    // Moments or for the generic text.
                    circleMedia.setShareContent(shareTitle);
                    circleMedia.setTitle(shareTitle);
                    int temp2 = 140 - shareUrl.length() - 2;
                    // This uses the same budget as SIBO, but it is measured against the title, so
                    // shareTitle must not be null here.
                    if (shareTitle.length() > temp2) {
                        mController.setShareContent(shareTitle.substring(0, temp2) + shareUrl);
                    } else {
                        mController.setShareContent(shareTitle + shareUrl);
                    }
                    break;
                default:
                    // Default and dynamic shares use the content alone for Moments.
                    circleMedia.setShareContent(shareContent);
                    circleMedia.setTitle(shareContent);
                    int temp3 = 140 - shareUrl.length() - 2;
                    if (shareContent.length() > temp3) {

                        mController.setShareContent(shareContent.substring(0, temp3) + shareUrl);
                    } else {
                        mController.setShareContent(shareContent + shareUrl);
                    }
                    break;
            }
            // The Moments image is set after the switch, so it is the same for every share type.
            circleMedia.setShareImage(umImage);
            mController.setShareMedia(circleMedia);
            // A null platform opens the share panel and reports through the listener registered on
            // it. Otherwise the share is posted directly with its own callback.
            if (platform == null) {
                // The listener is registered again on each panel open and is only removed by
                // onDestroy.
                mController.registerListener(listener);
                try {
                    // Exceptions from opening the panel are caught and only printed, so a failure
                    // shows no message.
                    mController.openShare(activity, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A direct post reports only through this callback, not through the panel
                // listener.
                mController.postShare(activity, platform, new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                        // The SDK's own toasts are closed in shareInfo, so this is the only sign
                        // that a share started.
                        showShortToast(activity.getResources().getString(R.string.shareing));
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        // 200 counts as success. 40000 gets no message at all, and every other
                        // code shows a failure message.
                        if (eCode == 200) {
                            showShortToast(activity.getResources().getString(R.string.share_ok));
                        } else if (eCode != 40000) {
                            showShortToast(activity.getResources().getString(R.string.share_fail));
                        }
                    }
                });
            }
        }
    }

    /**
     * 分享信息
     */
    private void shareInfo() {
        // 设置新浪SSO handler
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // Removes these platforms from the panel and fixes the order of the remaining ones.
        mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS, SHARE_MEDIA.TENCENT);
        // Only the platforms listed here get a fixed position in the panel.
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        // Turns off the SDK's own messages, since results are shown by the listeners here instead.
        mController.getConfig().closeToast();
        // These objects are created once and reused. Each setShare call overwrites their target
        // URL, title, text and image.
        weixinContent = new WeiXinShareContent();
        circleMedia = new CircleShareContent();
        qZoneShareContent = new QZoneShareContent();
        qqShareContent = new QQShareContent();
        String QQAPPID = "YOUR_QQ_APP_ID"; //QQ AppID
        String QQAPPSECRET = "YOUR_QQ_APP_KEY";//QQ AppKey
        // The QQ and QZone handlers share one app id and key pair.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, QQAPPID, QQAPPSECRET);
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, QQAPPID, QQAPPSECRET);
        qZoneSsoHandler.addToSocialSDK();
        String WXAPPID = "YOUR_WX_APP_ID"; //微信AppID
        String WXAPPSECRET = "YOUR_WX_APP_SECRET";//微信AppKey
        UMWXHandler wxHandler = new UMWXHandler(activity, WXAPPID, WXAPPSECRET);
        wxHandler.addToSocialSDK();
        wxHandler.showCompressToast(false);//去掉压缩保存提示
        // A second WeChat handler set to Moments mode is needed for the separate WEIXIN_CIRCLE
        // entry.
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, WXAPPID, WXAPPSECRET);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        wxCircleHandler.showCompressToast(false);//去掉压缩保存提示

        // This handles results the same way as the direct-post callback: 200 shows success, 40000
        // shows nothing, and every other code shows a failure.
        listener = new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                showShortToast(activity.getResources().getString(R.string.shareing));
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {
                    showShortToast(activity.getResources().getString(R.string.share_ok));
                } else if (eCode != 40000) {
                    showShortToast(activity.getResources().getString(R.string.share_fail));
                }
            }
        };
    }

    /**
     * This undoes the registration made in setShare. The listener refers to the activity, so it
     * should not stay registered after the screen is gone.
     */
    void onDestroy() {
        mController.unregisterListener(listener);
        mController.getConfig().cleanListeners();
    }

    /**
     * The holding screen's onActivityResult must forward here. Request codes with no registered
     * handler are ignored.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SSO logins return through the activity result. Forwarding it to the handler registered
        // for the request code completes the authorization.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Toasts use the holding activity as their context.
     */
    private void showShortToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
