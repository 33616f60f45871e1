/*
 * Pages through activities with several filters: which set (all, joined or launched), type,
 * status, review state and organization. Each setter stores one field and returns this, so a
 * caller builds a query in one chain, and getApi always returns the activity list path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 活动列表
 */
public final class GetMotionListApi implements IRequestApi {
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;
    /**
     * 0 全部  1 我参加的  2 我发起的
     */
    private int join;
    /**
     * 活动类型，0 全部
     */
    private int activityType;
    /**
     * 0 全部  1 报名中  2 已结束
     */
    private int activityStatus;
    /**
     * 审核状态，传1
     */
    private int state;
    /**
     * 组织id
     */
    private String organizeDeptPid;

    public GetMotionListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetMotionListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Because an unset int is 0, skipping setJoin, setActivityType or setActivityStatus leaves
     * that filter on all.
     */
    public GetMotionListApi setJoin(int join) {
        this.join = join;
        return this;
    }

    public GetMotionListApi setActivityType(int activityType) {
        this.activityType = activityType;
        return this;
    }

    public GetMotionListApi setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
        return this;
    }

    /**
     * Callers pass 1; unlike the other filters, leaving this unset gives 0 rather than the
     * documented value.
     */
    public GetMotionListApi setState(int state) {
        this.state = state;
        return this;
    }

    public GetMotionListApi setOrganizeDeptPid(String organizeDeptPid) {
        this.organizeDeptPid = organizeDeptPid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/alumniActivity/list";
    }
}
