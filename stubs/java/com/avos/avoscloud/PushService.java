package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the LeanCloud push service (com.avos.avoscloud.PushService). The push server is not
 * rebuilt: subscribing and unsubscribing only keep the set of channels this process listens to.
 * Pushes reach the app as the broadcast its own receiver handles.
 */
public class PushService {

    private static final Set<String> channels = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        // cls is ignored here; LeanCloud opens that activity when its push notification is tapped.
        channels.add(channel);
    }

    public static void unsubscribe(Context context, String channel) {
        channels.remove(channel);
    }

    /** The channels subscribed to at present. */
    public static Set<String> getSubscriptions(Context context) {
        synchronized (channels) {
            return new LinkedHashSet<String>(channels);
        }
    }
}
