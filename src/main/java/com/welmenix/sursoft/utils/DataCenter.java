/*
 * Holds the signed-in user's session and profile, the activity switches, the review permissions
 * and a few UI flags in static fields that any screen reads through static accessors. initData
 * copies a login result into the profile fields in one go. The public token, the verify status,
 * the update flags and the font scale are changed only through their own setters. Nothing here
 * writes to storage, so the values last only as long as the process.
 */
package com.welmenix.sursoft.utils;

import com.welmenix.sursoft.http.response.LoginBean;

/**
 * desc   : 全局数据中心：当前用户、令牌和权限，整个应用共用
 *
 * Held in memory only. The user's values come from {@link #initData(LoginBean)}; before that
 * (a guest) every text reads as "" and every number as 0.
 */
public final class DataCenter {

    /** 上架审核模式：服务器版本低于已安装版本时为 true，隐藏部分功能 */
    public static boolean isAppStroe;

    /** 活动的点赞、评论、分享开关（1 开，0 关） */
    public static int ifActivityLike;
    public static int ifActivityDiscuss;
    public static int ifActivityShare;

    /** 当前用户的审核权限（来自审核人员信息，≥1 有权限） */
    public static int ifAddActivity;
    public static int ifActivity;
    public static int ifOrganization;
    public static int ifNews;
    public static int ifChannel;
    public static int ifInformation;
    public static int ifFrame;
    public static int ifSensitiveWord;
    public static int ifDonation;
    public static int ifDonationRecord;

    /** 用户令牌 */
    private static String token = "";
    /** 公用令牌 */
    private static String appAccessToken = "";
    /** 学校 ID（接口里的 deptId） */
    private static String schoolId = "";
    /**
     * Filled only by initData and read back through getUserPid.
     */
    private static String userPid = "";
    /** 安谷号 */
    private static int no;
    private static String nickname = "";
    private static String userName = "";
    private static String avator = "";
    /** 性别，未知时为 0 */
    private static Integer gender = 0;
    private static String phone = "";
    private static String realname = "";
    private static String brithday = "";

    /** 身份认证状态：0 审核中，1 已认证，2 未认证或未通过 */
    private static int verifyStatus = 2;
    /** 认证状态是否已经查询过 */
    private static boolean readVerifyStatus;

    /** 是否有新版本 */
    private static boolean needUpdate;
    /** 首页频道是否需要刷新 */
    private static boolean needupdateHome;
    /** 字体缩放 */
    private static float fontSizeScale = 1f;

    /**
     * 用登录（或查询用户信息）返回的用户数据填充
     */
    public static void initData(LoginBean bean) {
        // Each text goes through textOf, so a field missing from the response reads back as "" and
        // never as null.
        token = textOf(bean.getToken());
        schoolId = textOf(bean.getSchoolId());
        userPid = textOf(bean.getUserPid());
        no = bean.getNo();
        nickname = textOf(bean.getNickname());
        userName = textOf(bean.getUserName());
        avator = textOf(bean.getAvator());
        // Gender is an Integer, so a missing value is mapped to 0, the unknown case, instead of
        // being stored as null.
        gender = bean.getGender() == null ? 0 : bean.getGender();
        phone = textOf(bean.getPhone());
        realname = textOf(bean.getRealname());
        // The bean's birthdate is stored in brithday.
        brithday = textOf(bean.getBirthdate());
    }

    /**
     * Returns "" for null and any other value unchanged, including "" itself.
     */
    private static String textOf(String value) {
        return value == null ? "" : value;
    }

    public static String getToken() {
        return token;
    }

    public static String getAppAccessToken() {
        return appAccessToken;
    }

    /**
     * initData does not touch this token, so it stays the same when a user signs in again.
     */
    public static void setAppAccessToken(String appAccessToken) {
        DataCenter.appAccessToken = appAccessToken;
    }

    public static String getSchoolId() {
        return schoolId;
    }

    public static String getUserPid() {
        return userPid;
    }

    public static int getNo() {
        return no;
    }

    public static String getNickname() {
        return nickname;
    }

    /**
     * The setters store the value as given: unlike initData they do not map null to "", so a null
     * passed here is read back as null.
     */
    public static void setNickname(String nickname) {
        DataCenter.nickname = nickname;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        DataCenter.userName = userName;
    }

    public static String getAvator() {
        return avator;
    }

    public static void setAvator(String avator) {
        DataCenter.avator = avator;
    }

    public static Integer getGender() {
        return gender;
    }

    /**
     * A null passed here is read back as null, not 0, since only initData maps a missing gender to
     * 0.
     */
    public static void setGender(Integer gender) {
        DataCenter.gender = gender;
    }

    public static String getPhone() {
        return phone;
    }

    public static String getRealname() {
        return realname;
    }

    public static void setRealname(String realname) {
        DataCenter.realname = realname;
    }

    public static void setBrithday(String brithday) {
        DataCenter.brithday = brithday;
    }

    public static int getVerifyStatus() {
        return verifyStatus;
    }

    /**
     * Any int is stored without a check; readers expect 0, 1 or 2 as listed on the field.
     */
    public static void setVerifyStatus(int verifyStatus) {
        DataCenter.verifyStatus = verifyStatus;
    }

    public static boolean isReadVerifyStatus() {
        return readVerifyStatus;
    }

    /**
     * False until a caller marks it, which is the only way to tell the default verifyStatus of 2
     * from a 2 that was actually fetched.
     */
    public static void setReadVerifyStatus(boolean readVerifyStatus) {
        DataCenter.readVerifyStatus = readVerifyStatus;
    }

    public static boolean isNeedUpdate() {
        return needUpdate;
    }

    public static void setNeedUpdate(boolean needUpdate) {
        DataCenter.needUpdate = needUpdate;
    }

    public static boolean isNeedupdateHome() {
        return needupdateHome;
    }

    public static void setNeedupdateHome(boolean needupdateHome) {
        DataCenter.needupdateHome = needupdateHome;
    }

    public static float getFontSizeScale() {
        return fontSizeScale;
    }

    /**
     * Stored as given, with no range check; 1 means no scaling.
     */
    public static void setFontSizeScale(float fontSizeScale) {
        DataCenter.fontSizeScale = fontSizeScale;
    }
}
