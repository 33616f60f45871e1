/*
 * Read-only organization under review; it is Serializable, and all seven fields are String or int,
 * so no nested type affects serialization.
 */
package com.welmenix.sursoft.http.response;

import java.io.Serializable;

/**
 * desc   : 待审核的组织
 */
public class ExamineOrgBean implements Serializable {

    private String id;
    /**
     * Reads 0 when not filled; this class defines no named state values.
     */
    private int state;
    private String pictureUrl;
    private String badge;
    private String name;
    private String typeName;
    private String introduction;

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getBadge() {
        return badge;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getIntroduction() {
        return introduction;
    }
}
