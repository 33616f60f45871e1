/*
 * Loads the full channel set for one institution, keyed by deptId, from a constant endpoint under
 * api/channel.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取全部新闻频道（我关注的和其他的）
 */
public final class GetAllChannelNewApi implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;

    public GetAllChannelNewApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/channel/allChannel";
    }
}
