/*
 * Page wrapper for ExamineOrgBean rows with totalPage and total, which read 0 when missing while
 * rows reads null.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 组织审核列表
 */
public class ExamineOrgModel {

    private List<ExamineOrgBean> rows;
    private int totalPage;
    private int total;

    public List<ExamineOrgBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
