/*
 * One page of reported comments: rows holds this page, while totalPage and total count pages and
 * items across all pages.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 被举报的评论列表
 */
public class ReportDiscussModel {

    private List<ReportDiscussBean> rows;
    private int totalPage;
    private int total;

    public List<ReportDiscussBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
