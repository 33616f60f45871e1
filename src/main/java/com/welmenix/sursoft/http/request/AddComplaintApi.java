/*
 * Builds a report against a news item or post: four chained setters fill the reported pid, the
 * reason, the institution and a type code, and getApi always returns the same complaint endpoint.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 举报（新闻、动态）
 */
public final class AddComplaintApi implements IRequestApi {
    /**
     * 被举报内容的pid
     */
    private String newId;
    /**
     * 举报理由
     */
    private String complaintsReason;
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 举报类型，传0
     */
    private int type;

    public AddComplaintApi setNewId(String newId) {
        this.newId = newId;
        return this;
    }

    public AddComplaintApi setComplaintsReason(String complaintsReason) {
        this.complaintsReason = complaintsReason;
        return this;
    }

    public AddComplaintApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    /**
     * Callers pass 0, and an unset int is also 0, so skipping this call leaves the same value.
     */
    public AddComplaintApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "api/complaint/add";
    }
}
