/*
 * One page of reported news items: rows holds this page, while totalPage and total count pages and
 * items overall.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 被举报的新闻列表
 */
public class ReportNewsModel {

    private List<ReportNewsBean> rows;
    private int totalPage;
    private int total;

    public List<ReportNewsBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
