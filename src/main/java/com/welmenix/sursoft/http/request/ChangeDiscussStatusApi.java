/*
 * Changes the status of a news comment; callers chain the comment pid and a status code, and
 * getApi returns the change-status path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 修改新闻评论状态（0 删除）
 */
public final class ChangeDiscussStatusApi implements IRequestApi {
    /**
     * 评论状态，0 删除
     */
    private int status;
    /**
     * 评论id
     */
    private String pid;

    /**
     * An unset status is already 0, the delete code.
     */
    public ChangeDiscussStatusApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public ChangeDiscussStatusApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/discuss/news/changeStatus";
    }
}
