/*
 * Page wrapper for DonationBean rows with totalPage and total; rows reads null and the counts 0
 * when absent.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 捐赠项目审核列表
 */
public class DonationModel {

    private List<DonationBean> rows;
    private int totalPage;
    private int total;

    public List<DonationBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
