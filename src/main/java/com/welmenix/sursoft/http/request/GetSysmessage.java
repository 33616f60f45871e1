/*
 * Requests the system message list, placing the current school id from DataCenter in the path
 * rather than in any field.
 */
package com.welmenix.sursoft.http.request;

import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.config.IRequestApi;

/**
 * 系统消息
 */
public final class GetSysmessage implements IRequestApi {

    @Override
    public String getApi() {
        return String.format("api/sysMessage/list/%s", DataCenter.getSchoolId());
    }
}
