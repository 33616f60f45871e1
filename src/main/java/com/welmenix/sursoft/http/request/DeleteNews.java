/*
 * Deletes one news item by pid, held in the id field; getApi returns a constant path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 删除新闻
 */
public final class DeleteNews implements IRequestApi {
    /**
     * 新闻pid
     */
    private String id;

    public DeleteNews setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "api/news/delete";
    }
}
