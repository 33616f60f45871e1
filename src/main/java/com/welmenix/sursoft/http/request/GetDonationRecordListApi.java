/*
 * Pages through donation records for review in one institution; EditDonationRecordApi sends the
 * decision for an entry by its pid.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 捐赠记录审核列表
 */
public final class GetDonationRecordListApi implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 0 待审核  1 已通过
     */
    private int mark;
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;

    public GetDonationRecordListApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    /**
     * Here 1 means approved; rejected records, which EditDonationRecordApi marks -1, match neither
     * documented filter value.
     */
    public GetDonationRecordListApi setMark(int mark) {
        this.mark = mark;
        return this;
    }

    public GetDonationRecordListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetDonationRecordListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/donation/record/list";
    }
}
