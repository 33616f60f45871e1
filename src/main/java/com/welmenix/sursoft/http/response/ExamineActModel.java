/*
 * Page wrapper for ExamineActBean rows plus totalPage and total; absent data reads as null rows
 * and zero counts.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 活动审核列表
 */
public class ExamineActModel {

    private List<ExamineActBean> rows;
    private int totalPage;
    private int total;

    public List<ExamineActBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
