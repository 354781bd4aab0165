package com.albevio.artmall.service;

/**
 * EventBus 事件：当前用户所在会话的成员有变化（有人加入、退出、被移出，或自己被邀请、被移出）。
 */
public class ConversationChangeEvent {
}
