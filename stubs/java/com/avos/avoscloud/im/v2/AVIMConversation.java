package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a LeanCloud IM conversation (com.avos.avoscloud.im.v2.AVIMConversation) as one client
 * sees it: sends and reads the messages kept by the in-process chat service ({@link ImServer}) and
 * changes its members. Callbacks run on the main looper; a closed client gets an AVIMException.
 */
public class AVIMConversation {

    private final AVIMClient client;
    private final ImServer.ConversationRecord record;

    AVIMConversation(AVIMClient client, ImServer.ConversationRecord record) {
        this.client = client;
        this.record = record;
    }

    public String getConversationId() {
        return record.id;
    }

    public String getName() {
        return record.name;
    }

    public List<String> getMembers() {
        return ImServer.members(record);
    }

    public Object getAttribute(String key) {
        synchronized (ImServer.class) {
            return record.attributes.get(key);
        }
    }

    /** Sends message from this client; the sender becomes a member if it was not one. */
    public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
        if (failIfClosed(callback)) {
            return;
        }
        ImServer.send(client, record, message);
        succeed(callback);
    }

    /** The newest limit messages, oldest first. */
    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        queryMessages(null, 0, limit, callback);
    }

    /** The limit messages before the message msgId sent at timestamp, oldest first. */
    public void queryMessages(String msgId, long timestamp, int limit, final AVIMMessagesQueryCallback callback) {
        if (!client.isOpen()) {
            ImServer.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(null, closedError());
                }
            });
            return;
        }
        final List<AVIMMessage> messages = ImServer.messages(record, msgId, timestamp, limit);
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                callback.done(messages, null);
            }
        });
    }

    public void join(AVIMConversationCallback callback) {
        if (failIfClosed(callback)) {
            return;
        }
        ImServer.changeMembers(record, client.getClientId(), Collections.singletonList(client.getClientId()), true);
        succeed(callback);
    }

    public void quit(AVIMConversationCallback callback) {
        if (failIfClosed(callback)) {
            return;
        }
        ImServer.changeMembers(record, client.getClientId(), Collections.singletonList(client.getClientId()), false);
        succeed(callback);
    }

    public void addMembers(List<String> members, AVIMConversationCallback callback) {
        if (failIfClosed(callback)) {
            return;
        }
        ImServer.changeMembers(record, client.getClientId(), members, true);
        succeed(callback);
    }

    public void kickMembers(List<String> members, AVIMConversationCallback callback) {
        if (failIfClosed(callback)) {
            return;
        }
        ImServer.changeMembers(record, client.getClientId(), members, false);
        succeed(callback);
    }

    private AVIMException closedError() {
        return ImServer.error("client " + client.getClientId() + " is not open");
    }

    private boolean failIfClosed(final AVIMConversationCallback callback) {
        if (client.isOpen()) {
            return false;
        }
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                callback.done(closedError());
            }
        });
        return true;
    }

    private void succeed(final AVIMConversationCallback callback) {
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }
}
