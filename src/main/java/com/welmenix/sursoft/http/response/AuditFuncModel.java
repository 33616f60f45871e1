/*
 * Page wrapper for AuditFuncBean rows; rows is null and both counters are 0 if the data lacks
 * them.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 服务大厅应用审核列表
 */
public class AuditFuncModel {

    private List<AuditFuncBean> rows;
    private int totalPage;
    private int total;

    public List<AuditFuncBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
