/*
 * Pages through service hall applications for review, filtered by state and paged through chained
 * setters; decisions go out through EditServiceHallFunctionApi.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 服务大厅应用审核列表
 */
public final class GetServiceHallFunctionListApi implements IRequestApi {
    /**
     * 2 待审核  1 已通过
     */
    private int state;
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;

    /**
     * Pending is 2 here, not 0, so an unset state of 0 matches neither documented code.
     */
    public GetServiceHallFunctionListApi setState(int state) {
        this.state = state;
        return this;
    }

    public GetServiceHallFunctionListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetServiceHallFunctionListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/ServiceHallFunction/examineList";
    }
}
