/*
 * Page wrapper for MyVotingBean rows with totalPage but no total; missing values read as null and
 * 0.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 投票列表
 */
public class MyVotingModel {

    private List<MyVotingBean> rows;
    private int totalPage;

    public List<MyVotingBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
