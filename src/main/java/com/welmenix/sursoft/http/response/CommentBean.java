package com.welmenix.sursoft.http.response;

/**
 * desc   : 接口的通用返回，内容不读取
 */
public class CommentBean {
}
