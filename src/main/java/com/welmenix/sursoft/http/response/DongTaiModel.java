/*
 * Page wrapper for DongTaiBean rows with totalPage only; rows is null and totalPage is 0 when
 * missing.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 动态列表
 */
public class DongTaiModel {

    private List<DongTaiBean> rows;
    private int totalPage;

    public List<DongTaiBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
