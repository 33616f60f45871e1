/*
 * Page wrapper for OrgNewsBean rows with totalPage and total; absent rows read null.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 组织公告列表
 */
public class OrgNewsModel {

    private List<OrgNewsBean> rows;
    private int totalPage;
    private int total;

    public List<OrgNewsBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
