package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.avos.avoscloud.AVOSCloud;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the LeanCloud IM server, inside this process: keeps the conversations (members,
 * name, attributes, messages) in static maps, stamps and stores sent messages and hands each one
 * to the other members' clients that are open in this process, through the app's handlers in
 * {@link AVIMMessageManager}. Member changes go to the conversation event handler. Everything the
 * app is told arrives on the main looper. Nothing is kept after the process ends.
 */
final class ImServer {

    private static final String TAG = "ImServer";
    private static final int ERROR_CODE = -1;

    /** A conversation as the server keeps it. */
    static final class ConversationRecord {
        final String id;
        String name;
        final List<String> members = new ArrayList<String>();
        final Map<String, Object> attributes = new HashMap<String, Object>();
        final List<AVIMMessage> messages = new ArrayList<AVIMMessage>();

        ConversationRecord(String id) {
            this.id = id;
        }
    }

    private static final Map<String, ConversationRecord> conversations = new LinkedHashMap<String, ConversationRecord>();
    private static final Map<String, Integer> createdRuns = new HashMap<String, Integer>();
    private static long lastMessageId;

    private ImServer() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void log(String msg) {
        if (AVOSCloud.isDebugLogEnabled()) {
            Log.d(TAG, msg);
        }
    }

    static AVIMException error(String msg) {
        return new AVIMException(ERROR_CODE, msg);
    }

    /** The conversation with this id; a conversation first named here starts without members. */
    static synchronized ConversationRecord record(String id) {
        ConversationRecord rec = conversations.get(id);
        if (rec == null) {
            rec = new ConversationRecord(id);
            conversations.put(id, rec);
        }
        return rec;
    }

    /**
     * Creates a conversation. Its id is derived from the sorted member list (and a running number
     * when the same members make another one), so the same members give the same ids in each run.
     */
    static synchronized ConversationRecord create(List<String> members, String name, Map<String, Object> attributes) {
        List<String> sorted = new ArrayList<String>(members);
        Collections.sort(sorted);
        StringBuilder key = new StringBuilder();
        for (String m : sorted) {
            key.append(m).append(',');
        }
        Integer run = createdRuns.get(key.toString());
        int n = run == null ? 0 : run + 1;
        createdRuns.put(key.toString(), n);
        String id = hash(n == 0 ? key.toString() : key + "#" + n);
        while (conversations.containsKey(id)) {
            id = hash(id);
        }
        ConversationRecord rec = new ConversationRecord(id);
        rec.name = name;
        for (String m : members) {
            if (!rec.members.contains(m)) {
                rec.members.add(m);
            }
        }
        if (attributes != null) {
            rec.attributes.putAll(attributes);
        }
        conversations.put(id, rec);
        log("created conversation " + id + " " + rec.members);
        return rec;
    }

    static synchronized List<ConversationRecord> all() {
        return new ArrayList<ConversationRecord>(conversations.values());
    }

    static synchronized List<String> members(ConversationRecord rec) {
        return new ArrayList<String>(rec.members);
    }

    /** Stores message as sent by sender and hands it to the other members' open clients. */
    static void send(AVIMClient sender, ConversationRecord rec, final AVIMMessage message) {
        List<String> recipients;
        synchronized (ImServer.class) {
            if (!rec.members.contains(sender.getClientId())) {
                rec.members.add(sender.getClientId());
            }
            // In this stub the id is a running counter and the time is this device's clock; the
            // LeanCloud server assigns both itself.
            message.stamp(rec.id, sender.getClientId(), String.format("%024x", ++lastMessageId), System.currentTimeMillis());
            rec.messages.add(message);
            recipients = new ArrayList<String>(rec.members);
        }
        log("message " + message.getMessageId() + " from " + sender.getClientId() + " in " + rec.id);
        recipients.remove(sender.getClientId());
        // Only clients open at this moment get the message. Unlike the LeanCloud server, nothing
        // is delivered when a member opens later; queryMessages still returns it.
        for (String id : recipients) {
            final AVIMClient client = AVIMClient.openClient(id);
            if (client != null) {
                final AVIMConversation conv = new AVIMConversation(client, rec);
                post(new Runnable() {
                    @Override
                    public void run() {
                        AVIMMessageManager.dispatch(message, conv, client);
                    }
                });
            }
        }
    }

    /**
     * The last limit messages sent before the message beforeId (or, when it is unknown, before the
     * time beforeTime), oldest first; a null beforeId means the newest ones.
     */
    static synchronized List<AVIMMessage> messages(ConversationRecord rec, String beforeId, long beforeTime, int limit) {
        int end = rec.messages.size();
        if (beforeId != null) {
            end = 0;
            boolean found = false;
            for (int i = 0; i < rec.messages.size(); i++) {
                if (beforeId.equals(rec.messages.get(i).getMessageId())) {
                    end = i;
                    found = true;
                    break;
                }
            }
            if (!found) {
                while (end < rec.messages.size() && rec.messages.get(end).getTimestamp() < beforeTime) {
                    end++;
                }
            }
        }
        int start = Math.max(0, end - limit);
        return new ArrayList<AVIMMessage>(rec.messages.subList(start, end));
    }

    /**
     * Adds (add) or removes the members ids on behalf of operator and tells the open clients
     * concerned through the conversation event handler.
     */
    static void changeMembers(final ConversationRecord rec, final String operator, List<String> ids, final boolean add) {
        final List<String> changed = new ArrayList<String>();
        final List<String> others;
        synchronized (ImServer.class) {
            for (String id : ids) {
                if (add && !rec.members.contains(id)) {
                    rec.members.add(id);
                    changed.add(id);
                } else if (!add && rec.members.remove(id)) {
                    changed.add(id);
                }
            }
            others = new ArrayList<String>(rec.members);
            others.removeAll(changed);
        }
        log((add ? "joined " : "left ") + rec.id + " " + changed + " by " + operator);
        if (changed.isEmpty()) {
            return;
        }
        for (final String id : changed) {
            final AVIMClient client = AVIMClient.openClient(id);
            if (client != null && !id.equals(operator)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        AVIMConversationEventHandler h = AVIMMessageManager.getConversationEventHandler();
                        if (h != null) {
                            AVIMConversation conv = new AVIMConversation(client, rec);
                            if (add) {
                                h.onInvited(client, conv, operator);
                            } else {
                                h.onKicked(client, conv, operator);
                            }
                        }
                    }
                });
            }
        }
        for (String id : others) {
            final AVIMClient client = AVIMClient.openClient(id);
            if (client != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        AVIMConversationEventHandler h = AVIMMessageManager.getConversationEventHandler();
                        if (h != null) {
                            AVIMConversation conv = new AVIMConversation(client, rec);
                            if (add) {
                                h.onMemberJoined(client, conv, new ArrayList<String>(changed), operator);
                            } else {
                                h.onMemberLeft(client, conv, new ArrayList<String>(changed), operator);
                            }
                        }
                    }
                });
            }
        }
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                sb.append(String.format("%02x", d[i] & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
