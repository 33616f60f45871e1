/*
 * Wraps only the article content string, null when absent.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 新闻详情
 */
public class NewsDetailModel {

    private String content;

    public String getContent() {
        return content;
    }
}
