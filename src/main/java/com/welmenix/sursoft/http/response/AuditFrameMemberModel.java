/*
 * One page of AuditFrameMemberBean rows with two counters, totalPage and total, both 0 when the
 * data omits them.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 部门认证审核列表
 */
public class AuditFrameMemberModel {

    private List<AuditFrameMemberBean> rows;
    private int totalPage;
    private int total;

    public List<AuditFrameMemberBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
