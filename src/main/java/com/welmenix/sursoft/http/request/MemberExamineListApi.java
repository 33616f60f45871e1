package com.welmenix.sursoft.http.request;

import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.config.IRequestApi;

/**
 * 入会申请审核列表
 */
public final class MemberExamineListApi implements IRequestApi {

    @Override
    public String getApi() {
        return String.format("api/organization/memberExamineList/%s", DataCenter.getSchoolId());
    }
}
