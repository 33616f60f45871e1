/*
 * Removes a report by its pid. The field is named ids but holds a single string, which is sent
 * with a fixed path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 处理（移除）举报
 */
public final class RemoveReportApI implements IRequestApi {
    /**
     * 举报pid
     */
    private String ids;

    public RemoveReportApI setIds(String ids) {
        this.ids = ids;
        return this;
    }

    @Override
    public String getApi() {
        return "api/complaint/remove";
    }
}
