/*
 * Page wrapper for DongTaiCommentBean rows with totalPage but no total field, so the overall count
 * is not available from it.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 动态的评论列表
 */
public class DongTaiCommentModel {

    private List<DongTaiCommentBean> rows;
    private int totalPage;

    public List<DongTaiCommentBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
