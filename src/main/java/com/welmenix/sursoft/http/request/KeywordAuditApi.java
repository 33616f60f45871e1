/*
 * Sends the review decision for one sensitive word, identified by its pid within an institution,
 * to a fixed path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 审核敏感词
 */
public final class KeywordAuditApi implements IRequestApi {
    /**
     * 敏感词pid
     */
    private String pid;
    /**
     * 1 通过  4 驳回
     */
    private int state;
    /**
     * 机构id
     */
    private String deptId;

    public KeywordAuditApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    /**
     * The setter stores any int without checking it, and an unset state stays 0, which is neither
     * of the two documented values.
     */
    public KeywordAuditApi setState(int state) {
        this.state = state;
        return this;
    }

    public KeywordAuditApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/sensitiveWord/examine";
    }
}
