/*
 * Request object for an institution's activity interaction settings, scoped by a single chained
 * setter; getApi returns a constant relative path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取活动的点赞、评论、分享开关
 */
public final class ActivityOperationApi implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;

    public ActivityOperationApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/alumniActivity/activityOperation";
    }
}
