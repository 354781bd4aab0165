package com.albevio.artmall.system;

/**
 * Guards against double taps: a click within 500 ms of the previous accepted one is too fast.
 */
public class BtnLock {

    private static final long INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // One time is shared by every button, so a tap on any button within 500 ms counts as fast.
        if (time - lastClickTime < INTERVAL) {
            return true;
        }
        // Only accepted taps move the time. Rejected ones never extend the wait.
        lastClickTime = time;
        return false;
    }
}
