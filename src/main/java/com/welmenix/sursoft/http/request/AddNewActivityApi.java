/*
 * Holds the values for creating an alumni activity, filled through chained setters that return
 * this. The endpoint path is built only when getApi is called, so it picks up the school id
 * current at that moment. No field is checked here, so supplying the fields marked required is up
 * to the caller.
 */
package com.welmenix.sursoft.http.request;

import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.config.IRequestApi;

/**
 * 添加活动
 */
public class AddNewActivityApi implements IRequestApi {

    /**
     * QRCoderPicture 二维码图片（必填） activityCoverPicture 活动封面照片（必填） activityName 活动名称（必填） activityType 活动类型（必填） beginTime 举办时间（必填） endTime
     * 活动结束时间（必填） involvedEndTime  报名截止时间（必填） details 活动详情（必填） openState 选填 跟活动一样是否需要审批(0-否，1-是)
     * organizeDeptPid 组织pid（必填） place 活动地点（必填） planNumber 预计人数（必填） targetMoney 目标金额（必填） payeeUserPid 收款人(userPid 逗号分隔)（必填）
     * needMoney 成功后分享发起人的金额，0 不分享 （必填）
     */
    /**
     * 二维码图片（必填）
     */
    private String QRCoderPicture;
    /**
     * 活动封面照片（必填）
     */
    private String activityCoverPicture;
    /**
     * 活动名称（必填）
     */
    private String activityName;
    /**
     * 活动类型（必填）
     */
    private int activityType;
    /**
     * 举办时间（必填）
     */
    private String beginTime;
    /**
     * 活动结束时间（必填）
     */
    private String endTime;
    /**
     * 报名截止时间（必填）
     */
    private String involvedEndTime;
    /**
     * 活动详情（必填）
     */
    private String details;
    /**
     * 是否需要审批  0-否，1-是
     */
    private int openState;
    /**
     * pid（必填）
     */
    private String organizeDeptPid;
    /**
     * 活动地点（必填）
     */
    private String place;
    /**
     * 预计参与者人数（必填）
     */
    private int planNumber;
    /**
     * 活动价格（必填）
     */
    private String targetMoney;
    /**
     * 收款人(userPid 逗号分隔)（必填）
     */
    private String payeeUserPid;
    /**
     * 收益分成比例，0 不分享 （必填）
     */
    private int needMoney;

    /**
     * The id is appended with %s, so a school id of 12 gives api/alumniActivity/addNewActivity/12,
     * and a null id ends the path with the text null.
     */
    @Override
    public String getApi() {
        return String.format("api/alumniActivity/addNewActivity/%s", DataCenter.getSchoolId());
    }


    public AddNewActivityApi setQRCoderPicture(String QRCoderPicture) {
        this.QRCoderPicture = QRCoderPicture;
        return this;
    }


    public AddNewActivityApi setActivityCoverPicture(String activityCoverPicture) {
        this.activityCoverPicture = activityCoverPicture;
        return this;
    }


    public AddNewActivityApi setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }


    /**
     * activityType, openState, planNumber and needMoney are ints and stay 0 if never set.
     */
    public AddNewActivityApi setActivityType(int activityType) {
        this.activityType = activityType;
        return this;
    }


    /**
     * Begin, end and sign-up end times are plain strings; their order and format are not checked
     * here.
     */
    public AddNewActivityApi setBeginTime(String beginTime) {
        this.beginTime = beginTime;
        return this;
    }


    public AddNewActivityApi setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }


    public AddNewActivityApi setInvolvedEndTime(String involvedEndTime) {
        this.involvedEndTime = involvedEndTime;
        return this;
    }



    public AddNewActivityApi setDetails(String details) {
        this.details = details;
        return this;
    }

    /**
     * Only 0 and 1 carry meaning per the field's comment, but any int is accepted.
     */
    public AddNewActivityApi setOpenState(int openState) {
        this.openState = openState;
        return this;
    }


    /**
     * The organizing department is given by a pid string, not a number.
     */
    public AddNewActivityApi setOrganizeDeptPid(String organizeDeptPid) {
        this.organizeDeptPid = organizeDeptPid;
        return this;
    }


    public AddNewActivityApi setPlace(String place) {
        this.place = place;
        return this;
    }


    public AddNewActivityApi setPlanNumber(int planNumber) {
        this.planNumber = planNumber;
        return this;
    }


    /**
     * The amount is a string, so no numeric rounding happens in this class.
     */
    public AddNewActivityApi setTargetMoney(String targetMoney) {
        this.targetMoney = targetMoney;
        return this;
    }


    public AddNewActivityApi setPayeeUserPid(String payeeUserPid) {
        this.payeeUserPid = payeeUserPid;
        return this;
    }


    /**
     * Any int is accepted; no range is enforced here.
     */
    public AddNewActivityApi setNeedMoney(int needMoney) {
        this.needMoney = needMoney;
        return this;
    }
}
