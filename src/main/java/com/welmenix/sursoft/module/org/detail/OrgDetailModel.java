package com.welmenix.sursoft.module.org.detail;

import com.welmenix.sursoft.http.response.OrganizationBean;

import java.util.List;

/**
 * desc   : 组织详情
 */
public class OrgDetailModel {

    private List<OrganizationBean> top;
    private int member;

    public List<OrganizationBean> getTop() {
        return top;
    }

    public int getMember() {
        return member;
    }
}
