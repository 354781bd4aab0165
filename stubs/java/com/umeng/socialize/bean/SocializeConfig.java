package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the UMeng social SDK's share configuration, shared by every share service: the
 * sign-in handlers by request code, the platforms the share panel offers and in which order, and
 * the listeners registered for shares made from the panel.
 */
public class SocializeConfig {

    private static final SocializeConfig CONFIG = new SocializeConfig();

    private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<>();
    private final List<SHARE_MEDIA> removedPlatforms = new ArrayList<>();
    private final List<SHARE_MEDIA> platformOrder = new ArrayList<>();
    private final List<CallbackConfig.ICallbackListener> listeners = new ArrayList<>();

    /**
     * The one configuration all share services and sign-in handlers use.
     */
    public static SocializeConfig getSocializeConfig() {
        return CONFIG;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /**
     * The handler whose sign-in returns with this request code, or null.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    /**
     * Leaves these platforms out of the share panel.
     */
    public void removePlatform(SHARE_MEDIA... platforms) {
        removedPlatforms.addAll(Arrays.asList(platforms));
    }

    /**
     * Lists the share panel's platforms in this order.
     */
    public void setPlatformOrder(SHARE_MEDIA... platforms) {
        platformOrder.clear();
        platformOrder.addAll(Arrays.asList(platforms));
    }

    /**
     * Turns off the SDK's own result messages. The stand-in shows none, so nothing changes.
     */
    public void closeToast() {
    }

    /**
     * Drops every registered listener.
     */
    public void cleanListeners() {
        listeners.clear();
    }

    /**
     * Registers a listener for shares made from the panel (called by the share service).
     */
    public void registerListener(CallbackConfig.ICallbackListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(CallbackConfig.ICallbackListener listener) {
        listeners.remove(listener);
    }

    /**
     * The registered share listeners (read by the share service when a panel share is made).
     */
    public List<SocializeListeners.SnsPostListener> getSnsPostListeners() {
        List<SocializeListeners.SnsPostListener> result = new ArrayList<>();
        for (CallbackConfig.ICallbackListener listener : listeners) {
            if (listener instanceof SocializeListeners.SnsPostListener) {
                result.add((SocializeListeners.SnsPostListener) listener);
            }
        }
        return result;
    }

    /**
     * The platforms the share panel offers: the set order (all platforms when none was set)
     * without the removed ones.
     */
    public List<SHARE_MEDIA> getPanelPlatforms() {
        List<SHARE_MEDIA> result = new ArrayList<>(platformOrder.isEmpty()
                ? Arrays.asList(SHARE_MEDIA.values()) : platformOrder);
        result.removeAll(removedPlatforms);
        return result;
    }
}
