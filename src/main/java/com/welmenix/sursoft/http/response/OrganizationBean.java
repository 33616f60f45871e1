/*
 * Organization entry with counts, creator and chat-group data; only member has a setter, so that
 * one value can change in place while the rest stay as received. It is Serializable, with String
 * and int fields only.
 */
package com.welmenix.sursoft.http.response;

import java.io.Serializable;

/**
 * desc   : 组织
 */
public class OrganizationBean implements Serializable {

    private String id;
    private String name;
    private String introduction;
    /**
     * peopleNumber and activityNumber are Strings, so any arithmetic needs parsing first, while
     * member is an int.
     */
    private String peopleNumber;
    private String activityNumber;
    private String crtUser;
    /**
     * Reads 0 when absent; setMember lets caller code change it without building a new object.
     */
    private int member;
    private String pictureUrl;
    private String badge;
    private String imGroupId;
    private String crtUserNo;
    private String crtUserNickname;
    private String typeName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public String getActivityNumber() {
        return activityNumber;
    }

    public String getCrtUser() {
        return crtUser;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getBadge() {
        return badge;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public String getCrtUserNo() {
        return crtUserNo;
    }

    public String getCrtUserNickname() {
        return crtUserNickname;
    }

    public String getTypeName() {
        return typeName;
    }
}
