/*
 * Four read-only strings, each null when the parsed input omits that key; with no setters, only
 * code that writes the private fields directly can fill them.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 服务大厅应用的内容（审核时由 content 的 JSON 解析）
 */
public class ModelBan {

    private String content;
    private String title;
    private String address;
    private String phone;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
