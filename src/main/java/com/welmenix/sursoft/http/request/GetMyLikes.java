/*
 * Pages through liked activities; the school id goes into the path, while the paging fields are
 * set by chaining.
 */
package com.welmenix.sursoft.http.request;

import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.config.IRequestApi;

/**
 * 我点赞的活动
 */
public final class GetMyLikes implements IRequestApi {

    private int pageNum;
    private int pageSize;

    public GetMyLikes setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetMyLikes setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        // DataCenter.getSchoolId() is read each time getApi runs, so the path uses the value
        // current at that call.
        return String.format("api/personalCenter/xyh/myActivityLikes/%s", DataCenter.getSchoolId());
    }
}
