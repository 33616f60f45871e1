package com.welmenix.sursoft.http.response;

/**
 * desc   : 投票的评论，与动态的评论字段相同
 */
public class VoteCommentBean extends DongTaiCommentBean {
}
