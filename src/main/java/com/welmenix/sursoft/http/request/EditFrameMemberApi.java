/*
 * Approves or rejects a department authentication request, identified by pid, with state as the
 * decision code.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 审核部门认证
 */
public final class EditFrameMemberApi implements IRequestApi {
    /**
     * 申请pid
     */
    private String pid;
    /**
     * 1 通过  -1 驳回
     */
    private int state;

    public EditFrameMemberApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    /**
     * As with donation records, rejection uses -1; an unset state stays 0.
     */
    public EditFrameMemberApi setState(int state) {
        this.state = state;
        return this;
    }

    @Override
    public String getApi() {
        return "api/departmentPermit/examine";
    }
}
