/*
 * Two read-only int counters, each 0 when absent.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 关注数和粉丝数
 */
public class MyFansModel {

    private int followNum;
    private int fansNum;

    public int getFollowNum() {
        return followNum;
    }

    public int getFansNum() {
        return fansNum;
    }
}
