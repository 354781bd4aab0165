package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng social SDK's callback holder: {@link ICallbackListener} is the common type
 * of the listeners registered on a share service.
 */
public class CallbackConfig {

    /**
     * Marker type of every listener a share service can register.
     */
    public interface ICallbackListener {
    }
}
