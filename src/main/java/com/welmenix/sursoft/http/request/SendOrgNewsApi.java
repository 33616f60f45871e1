/*
 * Posts a notice for an organization, with a title, content and a type. The setters chain, and the
 * notice goes to a fixed path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 发布组织公告（审核通过后才出现在组织资讯里）
 */
public final class SendOrgNewsApi implements IRequestApi {
    /**
     * 组织id
     */
    private String organizeDeptPid;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;
    /**
     * 0 无图片
     */
    private int type;

    public SendOrgNewsApi setOrganizeDeptPid(String organizeDeptPid) {
        this.organizeDeptPid = organizeDeptPid;
        return this;
    }

    public SendOrgNewsApi setTitle(String title) {
        this.title = title;
        return this;
    }

    public SendOrgNewsApi setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Only 0 (no picture) is documented for type, and an unset type also stays 0, so skipping this
     * setter sends the same value.
     */
    public SendOrgNewsApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/notice/add";
    }
}
