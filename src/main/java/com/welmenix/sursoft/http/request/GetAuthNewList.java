/*
 * Pages through news awaiting or past review for an institution; the status filter, institution
 * and paging values are chained on before the request goes to the examine-list path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 新闻审核列表
 */
public final class GetAuthNewList implements IRequestApi {
    /**
     * "0" 待审核  "1,2" 已审核
     */
    private String allStatus;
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
     * Unlike the other review lists, this filter is a String, so one value can hold several codes,
     * such as "1,2"; if unset it is null, not "0".
     */
    public GetAuthNewList setAllStatus(String allStatus) {
        this.allStatus = allStatus;
        return this;
    }

    public GetAuthNewList setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public GetAuthNewList setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetAuthNewList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/news/examineList";
    }
}
