/*
 * Ten independent int flags, each returned unchanged by its getter; a flag missing from the data
 * reads 0.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 当前用户的审核权限（≥1 有权限）
 */
public class ExamineUserBean {

    /**
     * Stored as int rather than boolean, so a check compares against a number instead of testing
     * true or false.
     */
    private int ifActivity;
    private int ifOrganization;
    private int ifNews;
    private int ifChannel;
    private int ifInformation;
    private int ifAddActivity;
    private int ifDepartmentPermit;
    private int ifSensitiveWord;
    private int ifDonation;
    /**
     * ifDonation and ifDonationRecord are separate flags, so one can be set without the other.
     */
    private int ifDonationRecord;

    public int getIfActivity() {
        return ifActivity;
    }

    public int getIfOrganization() {
        return ifOrganization;
    }

    public int getIfNews() {
        return ifNews;
    }

    public int getIfChannel() {
        return ifChannel;
    }

    public int getIfInformation() {
        return ifInformation;
    }

    public int getIfAddActivity() {
        return ifAddActivity;
    }

    public int getIfDepartmentPermit() {
        return ifDepartmentPermit;
    }

    public int getIfSensitiveWord() {
        return ifSensitiveWord;
    }

    public int getIfDonation() {
        return ifDonation;
    }

    public int getIfDonationRecord() {
        return ifDonationRecord;
    }
}
