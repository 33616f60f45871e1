/*
 * Describes one department verification request and pairs it with a nested applicant summary that
 * carries only avator.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 部门认证申请
 */
public class AuditFrameMemberBean {

    private String pid;
    /**
     * May be null when absent, so getUserSimpleDTO().getAvator() needs a null check on the first
     * call before the second.
     */
    private UserSimpleDTO userSimpleDTO;
    private int state;
    private String name;
    private String departmentPid;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    private String addTime;

    public String getPid() {
        return pid;
    }

    public UserSimpleDTO getUserSimpleDTO() {
        return userSimpleDTO;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getDepartmentPid() {
        return departmentPid;
    }

    public String getAddTime() {
        return addTime;
    }

    /**
     * 申请人
     */
    public static class UserSimpleDTO {
        private String avator;

        public String getAvator() {
            return avator;
        }
    }
}
