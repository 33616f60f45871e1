/*
 * Requests one page of membership applications awaiting review for the current school. The school
 * id is read from DataCenter each time getApi runs, not when the object is built.
 */
package com.welmenix.sursoft.http.request;

import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.config.IRequestApi;

/**
 * 入会申请审核列表
 */
public final class MemberExamineListApi implements IRequestApi {
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;

    public MemberExamineListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public MemberExamineListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        // String.format writes a null school id as the text null in the path.
        return String.format("api/organization/memberExamineList/%s", DataCenter.getSchoolId());
    }
}
