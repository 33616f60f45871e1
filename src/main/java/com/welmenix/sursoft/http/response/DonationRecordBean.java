/*
 * Read-only donation record; money stays a String, so sums or formatting need parsing first.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 捐赠记录
 */
public class DonationRecordBean {

    private String pid;
    private String name;
    private String projectName;
    private String money;
    private String createTime;
    /**
     * The only numeric field here; it reads 0 when not filled.
     */
    private int mark;

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getMark() {
        return mark;
    }
}
