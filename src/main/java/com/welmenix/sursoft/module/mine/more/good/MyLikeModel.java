/*
 * Holds a page of LikeBean rows and the total page count, read through getters; nothing here sets
 * them.
 */
package com.welmenix.sursoft.module.mine.more.good;

import com.welmenix.sursoft.http.response.LikeBean;

import java.util.List;

/**
 * desc   : 我点赞的活动
 */
public class MyLikeModel {

    private List<LikeBean> rows;
    private int totalPage;

    public List<LikeBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
