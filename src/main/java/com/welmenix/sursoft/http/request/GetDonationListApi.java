/*
 * Pages through donation projects for review in one institution; the state filter, deptId and
 * paging values are chained on before the request goes to the donation list path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 捐赠项目审核列表
 */
public final class GetDonationListApi implements IRequestApi {
    /**
     * 0 待审核  1 已审核
     */
    private int status;
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;

    /**
     * The filter here is named status, while the donation record list uses mark; if unset it stays
     * 0, the pending code.
     */
    public GetDonationListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public GetDonationListApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public GetDonationListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetDonationListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/donation/list";
    }
}
