/*
 * Toggles the current user's like on one post, given by blogId; the same request both likes and
 * unlikes.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 点赞 / 取消点赞动态
 */
public final class UpdateLikeBlog implements IRequestApi {
    /**
     * 动态pid
     */
    private String blogId;

    public UpdateLikeBlog setBlogId(String blogId) {
        this.blogId = blogId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/blog/updateLike";
    }
}
