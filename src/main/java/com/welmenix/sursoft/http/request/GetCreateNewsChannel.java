/*
 * Lists the channels open for publishing in one institution, the source of the channel pid that
 * AddNewsApi expects.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取可以发布新闻的频道
 */
public final class GetCreateNewsChannel implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;

    public GetCreateNewsChannel setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/channel/createNewsChannel";
    }
}
