/*
 * Holds one address-book user and hands nickname to the indexable list as its index key, so
 * reading or replacing the index reads or replaces nickname itself.
 */
package com.welmenix.sursoft.http.response;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * desc   : 通讯录里的一个用户，按昵称索引
 */
public class AddressBookBean implements IndexableEntity {

    private String nickname;
    private String avator;
    private String no;

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public String getNo() {
        return no;
    }

    @Override
    public String getFieldIndexBy() {
        return nickname;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.nickname = indexField;
    }

    /**
     * The pinyin argument is not stored, so no field changes here.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }
}
