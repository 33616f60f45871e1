/*
 * Describes one service-hall app awaiting review through read-only Strings and ints; because it
 * implements Serializable and every field type is serializable, instances can go through standard
 * Java serialization.
 */
package com.welmenix.sursoft.http.response;

import java.io.Serializable;

/**
 * desc   : 待审核的服务大厅应用
 */
public class AuditFuncBean implements Serializable {

    private String pid;
    private int type;
    private int state;
    private String functionIcon;
    private String functionName;
    private String modelTitle;
    /**
     * Raw content text; this class stores it as given and does not parse it.
     */
    private String content;
    /** 功能网页地址（type 不为 2 的功能） */
    private String functionUrl;

    public String getPid() {
        return pid;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getFunctionIcon() {
        return functionIcon;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getModelTitle() {
        return modelTitle;
    }

    public String getContent() {
        return content;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }
}
