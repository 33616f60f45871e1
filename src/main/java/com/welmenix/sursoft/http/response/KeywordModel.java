/*
 * Page wrapper for KeywordBean rows with totalPage and total; missing values read as null and 0.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 敏感词审核列表
 */
public class KeywordModel {

    private List<KeywordBean> rows;
    private int totalPage;
    private int total;

    public List<KeywordBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
