package com.welmenix.sursoft.model;

import java.io.Serializable;

/**
 * desc   : 内容的发布者（动态、评论等的 createUser）
 *
 * Serializable because the beans holding it travel in Intent extras.
 */
public class CreateUser implements Serializable {

    private String avator;
    private String nickname;

    public String getAvator() {
        return avator;
    }

    public String getNickname() {
        return nickname;
    }
}
