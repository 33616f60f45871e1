package com.welmenix.sursoft.http.response;

/**
 * desc   : 关注的返回，内容不读取
 */
public class CareBean {
}
