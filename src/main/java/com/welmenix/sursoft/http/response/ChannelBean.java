/*
 * Channel entry with a pid and a title, both read-only and null when absent.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 新闻频道
 */
public class ChannelBean {

    private String pid;
    private String title;

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }
}
