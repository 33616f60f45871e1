/*
 * Read-only type with a name and an int code; getPickerViewText returns typeName, so the picker
 * text and getTypeName always match.
 */
package com.welmenix.sursoft.http.response;

import java.io.Serializable;

/**
 * desc   : 组织类型
 */
public class OrganizationType implements Serializable {

    private String typeName;
    private int type;

    public String getTypeName() {
        return typeName;
    }

    public int getType() {
        return type;
    }

    public String getPickerViewText() {
        return typeName;
    }
}
