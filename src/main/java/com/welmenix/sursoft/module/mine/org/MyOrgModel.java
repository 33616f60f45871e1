/*
 * Wraps a list of OrganizationBean rows behind one getter; the list is null until assigned.
 */
package com.welmenix.sursoft.module.mine.org;

import com.welmenix.sursoft.http.response.OrganizationBean;

import java.util.List;

/**
 * desc   : 我的组织
 */
public class MyOrgModel {

    private List<OrganizationBean> rows;

    public List<OrganizationBean> getRows() {
        return rows;
    }
}
