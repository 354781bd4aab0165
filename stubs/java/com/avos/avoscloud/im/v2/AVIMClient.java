package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LeanCloud's IM client (com.avos.avoscloud.im.v2.AVIMClient): one instance per client
 * id in this process. Opening it makes it a receiver of the in-process chat service (see
 * {@link ImServer}): messages sent to its conversations by other clients reach the app's handlers
 * with this client. Callbacks run on the main looper.
 */
public class AVIMClient {

    private static final Map<String, AVIMClient> instances = new HashMap<String, AVIMClient>();

    private final String clientId;
    private volatile boolean open;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = instances.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            instances.put(clientId, client);
        }
        return client;
    }

    /** The open client with this id, or null. */
    static synchronized AVIMClient openClient(String clientId) {
        AVIMClient client = instances.get(clientId);
        return client != null && client.open ? client : null;
    }

    public String getClientId() {
        return clientId;
    }

    public void open(final AVIMClientCallback callback) {
        // Opening always succeeds in this stub; the LeanCloud client reports an error when it
        // cannot reach the server.
        open = true;
        ImServer.log("open " + clientId);
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                callback.done(AVIMClient.this, null);
            }
        });
    }

    public void close(final AVIMClientCallback callback) {
        open = false;
        ImServer.log("close " + clientId);
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                callback.done(AVIMClient.this, null);
            }
        });
    }

    /** The conversation with this id, as seen by this client. */
    public AVIMConversation getConversation(String conversationId) {
        return new AVIMConversation(this, ImServer.record(conversationId));
    }

    /** Creates a conversation of members and this client. */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   final AVIMConversationCreatedCallback callback) {
        if (!open) {
            ImServer.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(null, ImServer.error("client " + clientId + " is not open"));
                }
            });
            return;
        }
        List<String> all = new ArrayList<String>();
        all.add(clientId);
        all.addAll(members);
        final AVIMConversation conv = new AVIMConversation(this, ImServer.create(all, name, attributes));
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                callback.done(conv, null);
            }
        });
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }

    boolean isOpen() {
        return open;
    }
}
