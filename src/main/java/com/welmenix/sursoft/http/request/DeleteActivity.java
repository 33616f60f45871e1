/*
 * Deletes an activity identified by the single pid field, which is set by a chained setter and
 * paired with the fixed delete path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 删除活动
 */
public final class DeleteActivity implements IRequestApi {
    /**
     * 活动pid
     */
    private String pid;

    public DeleteActivity setPid(String pid) {
        this.pid = pid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/alumniActivity/delete";
    }
}
