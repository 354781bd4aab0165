package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the UMeng social SDK's share service. No share platform is reached: each share is
 * recorded in {@link #getSharedPosts()} (what would have been shared) and reported to the
 * listeners with onStart, then onComplete with the status {@link #setReportedStatus(int)} gives
 * (200, success, unless a test sets another).
 */
public class UMSocialService {

    /**
     * One share as it would have gone to its platform.
     */
    public static final class SharedPost {
        public final SHARE_MEDIA platform;
        public final String title;
        public final String content;
        public final String targetUrl;
        public final UMImage image;

        SharedPost(SHARE_MEDIA platform, String title, String content, String targetUrl, UMImage image) {
            this.platform = platform;
            this.title = title;
            this.content = content;
            this.targetUrl = targetUrl;
            this.image = image;
        }
    }

    private static final List<SharedPost> SHARED_POSTS = new CopyOnWriteArrayList<>();
    private static volatile int reportedStatus = 200;

    private final Map<SHARE_MEDIA, BaseShareContent> shareMedia = new EnumMap<>(SHARE_MEDIA.class);
    private String shareContent;
    private UMImage shareImage;

    UMSocialService() {
    }

    /**
     * Every share made so far, oldest first (tests read and clear it).
     */
    public static List<SharedPost> getSharedPosts() {
        return SHARED_POSTS;
    }

    /**
     * The status code onComplete reports from now on; for tests only.
     */
    public static void setReportedStatus(int status) {
        reportedStatus = status;
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /**
     * The image shared to platforms that have no content of their own.
     */
    public void setShareImage(UMImage image) {
        this.shareImage = image;
    }

    /**
     * The text shared to platforms that have no content of their own.
     */
    public void setShareContent(String content) {
        this.shareContent = content;
    }

    /**
     * The content for the platform it is meant for, replacing that platform's earlier one.
     */
    public void setShareMedia(BaseShareContent media) {
        shareMedia.put(media.getTargetPlatform(), media);
    }

    public void registerListener(CallbackConfig.ICallbackListener listener) {
        getConfig().registerListener(listener);
    }

    public void unregisterListener(CallbackConfig.ICallbackListener listener) {
        getConfig().unregisterListener(listener);
    }

    /**
     * Opens the share panel: a list of the configured platforms. Picking one shares to it and
     * reports to the registered listeners; closing the panel shares nothing.
     */
    public void openShare(Activity activity, boolean forceLogin) {
        final List<SHARE_MEDIA> platforms = getConfig().getPanelPlatforms();
        String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).getDisplayName();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms.get(which), getConfig().getSnsPostListeners());
                    }
                })
                .show();
    }

    /**
     * Shares straight to one platform, reporting to the given listener only.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        List<SocializeListeners.SnsPostListener> listeners = listener == null
                ? Collections.<SocializeListeners.SnsPostListener>emptyList()
                : Collections.singletonList(listener);
        share(platform, listeners);
    }

    private void share(final SHARE_MEDIA platform, List<SocializeListeners.SnsPostListener> listeners) {
        final List<SocializeListeners.SnsPostListener> targets = new ArrayList<>(listeners);
        for (SocializeListeners.SnsPostListener listener : targets) {
            listener.onStart();
        }
        BaseShareContent media = shareMedia.get(platform);
        if (media != null) {
            SHARED_POSTS.add(new SharedPost(platform, media.getTitle(), media.getShareContent(),
                    media.getTargetUrl(), media.getShareImage() != null ? media.getShareImage() : shareImage));
        } else {
            SHARED_POSTS.add(new SharedPost(platform, null, shareContent, null, shareImage));
        }
        final int status = reportedStatus;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SocializeEntity entity = new SocializeEntity();
                for (SocializeListeners.SnsPostListener listener : targets) {
                    listener.onComplete(platform, status, entity);
                }
            }
        });
    }
}
