/*
 * Submits a new article for review: title, body, channel and institution are set through chained
 * setters, each returning this, and getApi yields the fixed creation path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 发布新闻（进入待审核）
 */
public final class AddNewsApi implements IRequestApi {
    /**
     * 标题
     */
    private String title;
    /**
     * 正文
     */
    private String content;
    /**
     * 频道pid（来自可发布频道列表）
     */
    private String channelId;
    /**
     * 机构id
     */
    private String deptId;

    public AddNewsApi setTitle(String title) {
        this.title = title;
        return this;
    }

    public AddNewsApi setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * The channel pid is expected to come from the publishable channel list that
     * GetCreateNewsChannel requests; nothing here checks it.
     */
    public AddNewsApi setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public AddNewsApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/news/add";
    }
}
