/*
 * Records a review decision on a donation record: pid picks the record, mark carries the decision
 * and deptId names the institution, all set by chained setters.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 审核捐赠记录
 */
public final class EditDonationRecordApi implements IRequestApi {
    /**
     * 记录pid
     */
    private String pid;
    /**
     * 1 通过  -1 驳回
     */
    private int mark;
    /**
     * 机构id
     */
    private String deptId;

    public EditDonationRecordApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    /**
     * Rejection is -1 here, not 2 as in the activity and news reviews; if unset, mark stays 0.
     */
    public EditDonationRecordApi setMark(int mark) {
        this.mark = mark;
        return this;
    }

    public EditDonationRecordApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/donation/record/edit";
    }
}
