/*
 * Wraps the userVerifyTypeList of a response; each entry is a VerifyTypeBean with an id and a
 * name.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 一组认证类型
 */
public class UserVerifyTypeBean {

    private List<VerifyTypeBean> userVerifyTypeList;

    public List<VerifyTypeBean> getUserVerifyTypeList() {
        return userVerifyTypeList;
    }
}
