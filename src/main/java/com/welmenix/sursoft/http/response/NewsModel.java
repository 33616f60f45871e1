/*
 * Page wrapper for NewsBean rows with totalPage and total, which read 0 when missing.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 新闻列表
 */
public class NewsModel {

    private List<NewsBean> rows;
    private int totalPage;
    private int total;

    public List<NewsBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
