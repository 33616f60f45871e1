/*
 * Submits identity verification with a real name, a card or staff number, a profession, a city and
 * a verification type. The setters chain, and the request goes to a fixed path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 提交身份认证
 */
public final class UploadVerifyApi implements IRequestApi {
    /**
     * 真实姓名
     */
    private String realname;
    /**
     * 证件号 / 工号
     */
    private String cardNo;
    /**
     * 职业id
     */
    private int professionId;
    /**
     * 所在城市
     */
    private String city;
    /**
     * 认证类型id
     */
    private int typeId;

    public UploadVerifyApi setRealname(String realname) {
        this.realname = realname;
        return this;
    }

    public UploadVerifyApi setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    /**
     * professionId is a plain int id, so if it is never set it stays 0.
     */
    public UploadVerifyApi setProfessionId(int professionId) {
        this.professionId = professionId;
        return this;
    }

    public UploadVerifyApi setCity(String city) {
        this.city = city;
        return this;
    }

    /**
     * typeId likewise stays 0 when unset, and neither setter checks that the id exists.
     */
    public UploadVerifyApi setTypeId(int typeId) {
        this.typeId = typeId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/verify/upload";
    }
}
