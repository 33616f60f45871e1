/*
 * Page wrapper for DonationRecordBean rows; rows reads null and totalPage and total read 0 when
 * the data omits them.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 捐赠记录审核列表
 */
public class DonationRecordModel {

    private List<DonationRecordBean> rows;
    private int totalPage;
    private int total;

    public List<DonationRecordBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
