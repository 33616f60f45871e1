/*
 * Bundles a page of AlumniActivityBean rows, nested in TableDataInfo, with a list of
 * MotionTypeItem; reaching the rows takes getTableDataInfo().getRows(), and either call can return
 * null.
 */
package com.welmenix.sursoft.http.response;

import com.welmenix.sursoft.module.motion.MotionTypeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 活动列表和活动类型
 */
public class MotionListModel {

    private TableDataInfo tableDataInfo;
    /**
     * Declared as ArrayList rather than List, so the getter exposes the concrete list class.
     */
    private ArrayList<MotionTypeItem> activityTypeList;

    public TableDataInfo getTableDataInfo() {
        return tableDataInfo;
    }

    public ArrayList<MotionTypeItem> getActivityTypeList() {
        return activityTypeList;
    }

    /**
     * 分页的活动
     */
    public static class TableDataInfo {
        private List<AlumniActivityBean> rows;
        private int totalPage;

        public List<AlumniActivityBean> getRows() {
            return rows;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
