/*
 * Requests the profession list for the current school, whose id DataCenter supplies each time
 * getApi runs.
 */
package com.welmenix.sursoft.http.request;

import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.config.IRequestApi;

/**
 * 职业列表
 */
public final class ProfessionListApi implements IRequestApi {

    @Override
    public String getApi() {
        return String.format("api/verify/professionList/%s", DataCenter.getSchoolId());
    }
}
