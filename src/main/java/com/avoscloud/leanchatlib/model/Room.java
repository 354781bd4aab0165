/*
 * Plain holder for one row of the conversation list, with no logic of its own; every setter stores
 * its argument as given. It carries the display fields (room name, head image, message text, time,
 * unread count) and identifiers (uid, conversation id, group type). It also holds the commodity
 * id, owner and image, along with live chat SDK objects: the conversation and its last typed
 * message. Callers fill it and read it back; nothing here keeps the fields consistent with each
 * other.
 */
package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * 显示会话列表用的实体类
 */
public class Room {


    private String commodityId;
    private String commodityUserId;
    private String commodityImg;
    private String uid;
    private String mssage;
    private String roomName;
    private String roomHead;
    private int groupType;
    /**
     * A boxed Long, so an unset time is null. This differs from groupType and unreadCount, which
     * default to 0.
     */
    private Long time;
    /**
     * The SDK conversation object is kept next to the plain conversationId string, and the two are
     * set separately, so either one may be set without the other.
     */
    private AVIMConversation conversation;
    private AVIMTypedMessage lastMessage;
    /**
     * Defaults to 0 until a caller sets it.
     */
    private int unreadCount;
    private String conversationId;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityUserId() {
        return commodityUserId;
    }

    public void setCommodityUserId(String commodityUserId) {
        this.commodityUserId = commodityUserId;
    }

    public String getCommodityImg() {
        return commodityImg;
    }

    public void setCommodityImg(String commodityImg) {
        this.commodityImg = commodityImg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoomHead() {
        return roomHead;
    }

    public void setRoomHead(String roomHead) {
        this.roomHead = roomHead;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getMssage() {
        return mssage;
    }

    public void setMssage(String mssage) {
        this.mssage = mssage;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public AVIMTypedMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(AVIMTypedMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public AVIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(AVIMConversation conversation) {
        this.conversation = conversation;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
