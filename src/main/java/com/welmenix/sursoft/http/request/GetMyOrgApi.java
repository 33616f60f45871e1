/*
 * Lists organizations the user created or joined, with the school id read from DataCenter into the
 * path on every getApi call.
 */
package com.welmenix.sursoft.http.request;

import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.config.IRequestApi;

/**
 * 我的组织（我创建的和我加入的）
 */
public final class GetMyOrgApi implements IRequestApi {

    @Override
    public String getApi() {
        return String.format("api/organization/myOrganization/%s", DataCenter.getSchoolId());
    }
}
