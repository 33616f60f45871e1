/*
 * Comments on a post: callers chain the institution id, the post pid and the text, and getApi
 * gives the blog comment path under api/discuss.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 评论动态
 */
public final class AddDongtaiCommentApi implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 动态pid
     */
    private String blogId;
    /**
     * 评论内容
     */
    private String content;

    public AddDongtaiCommentApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public AddDongtaiCommentApi setBlogId(String blogId) {
        this.blogId = blogId;
        return this;
    }

    /**
     * No length or emptiness check happens here; the text is stored exactly as passed.
     */
    public AddDongtaiCommentApi setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public String getApi() {
        return "api/discuss/blog/add";
    }
}
