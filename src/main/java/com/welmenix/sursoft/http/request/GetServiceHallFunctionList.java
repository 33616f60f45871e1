/*
 * Lists service hall applications for the school whose id getApi reads from DataCenter and appends
 * to the path on each call.
 */
package com.welmenix.sursoft.http.request;

import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.config.IRequestApi;

/**
 * 服务大厅应用列表
 */
public final class GetServiceHallFunctionList implements IRequestApi {

    @Override
    public String getApi() {
        return String.format("api/ServiceHallFunction/getServiceHallFunctionList/%s", DataCenter.getSchoolId());
    }
}
