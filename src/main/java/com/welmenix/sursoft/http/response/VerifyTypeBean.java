/*
 * One verification type with an int id and a name; getName and getPickerViewText both return the
 * same name field.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 认证类型
 */
public class VerifyTypeBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPickerViewText() {
        return name;
    }
}
