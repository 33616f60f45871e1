/*
 * Page wrapper for AuditMemberBean rows with totalPage and total; absent values read as null for
 * rows and 0 for the counts.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 入会申请审核列表
 */
public class AuditMemberModel {

    private List<AuditMemberBean> rows;
    private int totalPage;
    private int total;

    public List<AuditMemberBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
