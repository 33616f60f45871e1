/*
 * One profession option with an int id; getPickerViewText returns the name, so a picker's label is
 * the name.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 职业
 */
public class ProfessionListBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getPickerViewText() {
        return name;
    }
}
