/*
 * One system message: its text, the sender's name and avator, and the creation time. It also holds
 * an int admin field that this class reads but never interprets.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 系统消息
 */
public class SysmessageModel {

    private String msg;
    private int admin;
    private String sendName;
    private String avator;
    private String crtTime;

    public String getMsg() {
        return msg;
    }

    public int getAdmin() {
        return admin;
    }

    public String getSendName() {
        return sendName;
    }

    public String getAvator() {
        return avator;
    }

    public String getCrtTime() {
        return crtTime;
    }
}
