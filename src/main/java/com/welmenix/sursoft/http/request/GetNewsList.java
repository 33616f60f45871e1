/*
 * Pages through published news for an institution, optionally narrowed to a channel or author; six
 * chained setters fill status, deptId, paging, channelId and crtUser before the request goes to
 * the list path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 新闻列表
 */
public final class GetNewsList implements IRequestApi {
    /**
     * 状态，传1
     */
    private int status;
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;
    /**
     * 频道pid
     */
    private String channelId;
    /**
     * 发布人userPid
     */
    private String crtUser;

    /**
     * Callers pass 1; an unset status stays 0 instead.
     */
    public GetNewsList setStatus(int status) {
        this.status = status;
        return this;
    }

    public GetNewsList setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public GetNewsList setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetNewsList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * The channel and author filters are independent, and each stays null unless its setter is
     * called.
     */
    public GetNewsList setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public GetNewsList setCrtUser(String crtUser) {
        this.crtUser = crtUser;
        return this;
    }

    @Override
    public String getApi() {
        return "api/news/list";
    }
}
