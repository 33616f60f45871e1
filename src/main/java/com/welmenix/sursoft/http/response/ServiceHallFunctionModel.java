/*
 * One service-hall application: its name, icon, link, an int type and content text. Per the
 * browser screens, a function of type 2 carries its page as HTML in content rather than at
 * functionUrl.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 服务大厅应用
 */
public class ServiceHallFunctionModel {

    private String functionName;
    private String functionIcon;
    private String functionUrl;
    private int type;
    private String content;

    public String getFunctionName() {
        return functionName;
    }

    public String getFunctionIcon() {
        return functionIcon;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
