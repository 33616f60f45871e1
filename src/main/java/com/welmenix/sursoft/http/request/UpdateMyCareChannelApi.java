/*
 * Saves the user's followed channels for an institution in one request.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 保存我关注的频道（按顺序）
 */
public final class UpdateMyCareChannelApi implements IRequestApi {
    /**
     * 频道pid，逗号分隔
     */
    private String ids;
    /**
     * 机构id
     */
    private String deptId;

    /**
     * ids is one comma-separated string, for example a,b for two channels, and the setter stores
     * it unchanged.
     */
    public UpdateMyCareChannelApi setIds(String ids) {
        this.ids = ids;
        return this;
    }

    public UpdateMyCareChannelApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/channel/updateMyCareChannel";
    }
}
