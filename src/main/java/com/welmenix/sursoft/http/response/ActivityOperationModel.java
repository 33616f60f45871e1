/*
 * Carries three read-only switches; with no setters or constructor, each stays false unless
 * something writes the private field directly.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 活动的点赞、评论、分享开关
 */
public class ActivityOperationModel {

    private boolean ifDiscuss;
    private boolean ifLike;
    private boolean ifShare;

    public boolean isIfDiscuss() {
        return ifDiscuss;
    }

    public boolean isIfLike() {
        return ifLike;
    }

    public boolean isIfShare() {
        return ifShare;
    }
}
