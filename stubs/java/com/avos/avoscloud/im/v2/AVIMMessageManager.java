package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for LeanCloud's AVIMMessageManager: the registry of the app's message handlers and its
 * conversation event handler. The in-process chat service hands each message that reaches an open
 * client to every handler registered for a class the message is an instance of, in the order they
 * were registered; when none matches, to the default handler.
 */
public class AVIMMessageManager {

    private static final List<Registration> handlers = new CopyOnWriteArrayList<Registration>();
    private static volatile AVIMMessageHandler defaultHandler;
    private static volatile AVIMConversationEventHandler conversationEventHandler;

    private static final class Registration {
        final Class<? extends AVIMMessage> messageClass;
        final MessageHandler<?> handler;

        Registration(Class<? extends AVIMMessage> messageClass, MessageHandler<?> handler) {
            this.messageClass = messageClass;
            this.handler = handler;
        }
    }

    /** Registers handler for messages of messageClass; registering the same pair again does nothing. */
    public static synchronized void registerMessageHandler(Class<? extends AVIMMessage> messageClass, MessageHandler<?> handler) {
        for (Registration r : handlers) {
            if (r.messageClass == messageClass && r.handler == handler) {
                return;
            }
        }
        handlers.add(new Registration(messageClass, handler));
    }

    public static synchronized void unregisterMessageHandler(Class<? extends AVIMMessage> messageClass, MessageHandler<?> handler) {
        for (Registration r : handlers) {
            if (r.messageClass == messageClass && r.handler == handler) {
                handlers.remove(r);
            }
        }
    }

    public static void registerDefaultMessageHandler(AVIMMessageHandler handler) {
        defaultHandler = handler;
    }

    public static void setConversationEventHandler(AVIMConversationEventHandler handler) {
        conversationEventHandler = handler;
    }

    static AVIMConversationEventHandler getConversationEventHandler() {
        return conversationEventHandler;
    }

    /** Hands a message that reached client to the registered handlers (called on the main looper). */
    @SuppressWarnings("unchecked")
    static void dispatch(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        List<MessageHandler<?>> matching = new ArrayList<MessageHandler<?>>();
        for (Registration r : handlers) {
            if (r.messageClass.isInstance(message)) {
                matching.add(r.handler);
            }
        }
        if (matching.isEmpty() && defaultHandler != null) {
            matching.add(defaultHandler);
        }
        for (MessageHandler<?> h : matching) {
            ((MessageHandler<AVIMMessage>) h).onMessage(message, conversation, client);
        }
    }
}
