/*
 * Holds state, type and paging values for the organization list and builds the path from the
 * school id at call time.
 */
package com.welmenix.sursoft.http.request;

import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.config.IRequestApi;

/**
 * 获取组织列表
 */
public class GetOrganizationListApi implements IRequestApi {
    /**
     * All four fields are ints, so any left unset stay 0.
     */
    private int state;
    private int pageNum;
    private int pageSize;
    private int type;

    /**
     * A school id of 7 gives api/organization/xyh/organization/7.
     */
    @Override
    public String getApi() {
        return String.format("api/organization/xyh/organization/%s", DataCenter.getSchoolId());
    }


    public GetOrganizationListApi setState(int state) {
        this.state = state;
        return this;
    }


    public GetOrganizationListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }


    public GetOrganizationListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }


    public GetOrganizationListApi setType(int type) {
        this.type = type;
        return this;
    }
}
