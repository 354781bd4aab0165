package com.avos.avoscloud.im.v2;

import java.util.List;

/**
 * Stand-in for LeanCloud's AVIMConversationEventHandler: told, on the main looper, about member
 * changes of the conversations an open client of this process belongs to. Set through
 * {@link AVIMMessageManager#setConversationEventHandler}.
 */
public abstract class AVIMConversationEventHandler {

    /** Other members left the conversation or were removed by kickedBy. */
    public abstract void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members, String kickedBy);

    /** Other members joined the conversation or were added by invitedBy. */
    public abstract void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members, String invitedBy);

    /** This client was removed from the conversation by kickedBy. */
    public abstract void onKicked(AVIMClient client, AVIMConversation conversation, String kickedBy);

    /** This client was added to the conversation by operator. */
    public abstract void onInvited(AVIMClient client, AVIMConversation conversation, String operator);
}
