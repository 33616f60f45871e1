/*
 * Bundles a page of OrganizationBean rows, nested in TableDataInfo, with a list of
 * OrganizationType; reaching the rows takes getTableDataInfo().getRows(), and either call may
 * return null.
 */
package com.welmenix.sursoft.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 组织列表和组织类型
 */
public class OrganizationModel {

    private TableDataInfo tableDataInfo;
    /**
     * Typed as ArrayList, the same shape MotionListModel uses for its type list.
     */
    private ArrayList<OrganizationType> organizationTypeList;

    public TableDataInfo getTableDataInfo() {
        return tableDataInfo;
    }

    public ArrayList<OrganizationType> getOrganizationTypeList() {
        return organizationTypeList;
    }

    /**
     * 分页的组织
     */
    public static class TableDataInfo {
        private List<OrganizationBean> rows;
        private int totalPage;

        public List<OrganizationBean> getRows() {
            return rows;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
