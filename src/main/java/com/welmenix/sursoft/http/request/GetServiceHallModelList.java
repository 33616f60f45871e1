/*
 * Carries no values; it only names the service hall list path, ending with the school id read when
 * getApi is called.
 */
package com.welmenix.sursoft.http.request;

import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.config.IRequestApi;

/**
 * 获取服务大厅列表
 */
public class GetServiceHallModelList implements IRequestApi {

    @Override
    public String getApi() {
        return String.format("api/ServiceHallModel/getServiceHallModelList/%s", DataCenter.getSchoolId());
    }
    public String getApi(int index) {
        return String.format("api/ServiceHallModel/getServiceHallModelList/%s", DataCenter.getSchoolId());
    }
}
