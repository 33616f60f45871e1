package com.welmenix.sursoft.http.request;

import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.config.IRequestApi;

/**
 * 我点赞的活动
 */
public final class GetMyLikes implements IRequestApi {

    @Override
    public String getApi() {
        return String.format("api/personalCenter/xyh/myActivityLikes/%s", DataCenter.getSchoolId());
    }
}
