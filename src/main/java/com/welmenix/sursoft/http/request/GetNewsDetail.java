/*
 * Fetches one article whose pid is fixed at construction and formatted into the path; for example,
 * an id of "n1" gives api/news/detail/n1.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 新闻详情
 */
public final class GetNewsDetail implements IRequestApi {
    /**
     * 新闻pid（放在路径里）
     */
    private String id;

    public GetNewsDetail(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return String.format("api/news/detail/%s", id);
    }
}
