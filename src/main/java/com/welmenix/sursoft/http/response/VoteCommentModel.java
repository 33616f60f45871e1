/*
 * One page of vote comments (same fields as DongTaiCommentBean), with the page count and the total
 * item count.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 投票的评论列表
 */
public class VoteCommentModel {

    private List<VoteCommentBean> rows;
    private int totalPage;
    private int total;

    public List<VoteCommentBean> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
