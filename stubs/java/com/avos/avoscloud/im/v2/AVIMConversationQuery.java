package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LeanCloud's conversation query (com.avos.avoscloud.im.v2.AVIMConversationQuery),
 * run over the conversations of the in-process chat service. Conditions: an exact member set,
 * and equality on "name" or on an attribute "attr.&lt;key&gt;".
 */
public class AVIMConversationQuery {

    private static final String ATTR_PREFIX = "attr.";

    private final AVIMClient client;
    private List<String> members;
    private final Map<String, Object> equalTo = new LinkedHashMap<String, Object>();

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    /** Only conversations whose members are exactly these. */
    public AVIMConversationQuery withMembers(List<String> members) {
        this.members = new ArrayList<String>(members);
        return this;
    }

    public AVIMConversationQuery whereEqualTo(String key, Object value) {
        // Any other key throws in this stub, unlike the LeanCloud query, which takes it as a
        // condition on that field.
        if (!"name".equals(key) && !key.startsWith(ATTR_PREFIX)) {
            throw new IllegalArgumentException("the chat stand-in queries only \"name\" and \"attr.*\", not " + key);
        }
        equalTo.put(key, value);
        return this;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        if (!client.isOpen()) {
            ImServer.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(null, ImServer.error("client " + client.getClientId() + " is not open"));
                }
            });
            return;
        }
        final List<AVIMConversation> found = new ArrayList<AVIMConversation>();
        for (ImServer.ConversationRecord rec : ImServer.all()) {
            if (matches(rec)) {
                found.add(new AVIMConversation(client, rec));
            }
        }
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                callback.done(found, null);
            }
        });
    }

    private boolean matches(ImServer.ConversationRecord rec) {
        synchronized (ImServer.class) {
            if (members != null && !(new HashSet<String>(members).equals(new HashSet<String>(rec.members)))) {
                return false;
            }
            for (Map.Entry<String, Object> e : equalTo.entrySet()) {
                Object actual = "name".equals(e.getKey()) ? rec.name
                        : rec.attributes.get(e.getKey().substring(ATTR_PREFIX.length()));
                if (!same(actual, e.getValue())) {
                    return false;
                }
            }
            return true;
        }
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
