package com;

/**
 * desc   : 全局常量
 */
public final class Const {

    /** 聊天消息用途：好友聊天 */
    public static final String CHAT_TYPE_FREIDN$CHAT = "friend";
    /** 聊天消息用途：临时（陌生人）聊天 */
    public static final String CHAT_TYPE_GUEST$CHAT = "guest";
    /** 聊天消息用途：群聊 */
    public static final String CHAT_TYPE_GROUP$CHAT = "group";
}
