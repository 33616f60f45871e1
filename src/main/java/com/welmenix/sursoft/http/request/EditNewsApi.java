/*
 * Applies a review decision to a news item: pid picks the article and status the outcome.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 审核新闻
 */
public final class EditNewsApi implements IRequestApi {
    /**
     * 新闻pid
     */
    private String pid;
    /**
     * 1 通过  2 驳回
     */
    private int status;

    public EditNewsApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    /**
     * Here 2 rejects, while the donation and department reviews use -1.
     */
    public EditNewsApi setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "api/news/edit";
    }
}
