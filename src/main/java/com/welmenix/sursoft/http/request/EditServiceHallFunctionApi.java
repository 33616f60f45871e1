/*
 * Reviews a service hall application: deptId, pid and a state code are chained onto the request,
 * which targets the ServiceHallFunction edit path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 审核服务大厅应用
 */
public final class EditServiceHallFunctionApi implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 应用pid
     */
    private String pid;
    /**
     * 1 通过  3 驳回
     */
    private int state;

    public EditServiceHallFunctionApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public EditServiceHallFunctionApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    /**
     * Rejection is 3 for this request, while the matching review list treats 2 as pending and 1 as
     * approved.
     */
    public EditServiceHallFunctionApi setState(int state) {
        this.state = state;
        return this;
    }

    @Override
    public String getApi() {
        return "api/ServiceHallFunction/edit";
    }
}
