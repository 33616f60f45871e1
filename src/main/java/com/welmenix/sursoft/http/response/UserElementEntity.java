/*
 * Turns a roster entry into an item for an indexable list: the constructor copies selected fields
 * from a source RosterElementEntity into this subclass, and the list's index key is read and
 * written through the inherited nickname.
 */
package com.welmenix.sursoft.http.response;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import me.yokeyword.indexablerv.IndexableEntity;

public class UserElementEntity extends RosterElementEntity implements IndexableEntity {
    /**
     * Copies field by field through the inherited setters; any field of src not listed here keeps
     * its default value in the new object.
     */
    public UserElementEntity(RosterElementEntity src) {
        setEx1(src.getEx1());
        setEx10(src.getEx10());
        setEx12(src.getEx12());
        setEx13(src.getEx13());
        setEx14(src.getEx14());
        setEx15(src.getEx15());
        setMustVersion4A(src.getMustVersion4A());
        setMustVersionDesc4A(src.getMustVersionDesc4A());
        setUserAvatarFileName(src.getUserAvatarFileName());
        setWhatsUp(src.getWhatsUp());
        setMaxFriend(src.getMaxFriend());
        setUserDesc(src.getUserDesc());
        setUserType(src.getUserType());
        setUser_uid(src.getUser_uid());
        setUser_mail(src.getUser_mail());
        setNickname(src.getNickname());
        setUser_sex(src.getUser_sex());
        setRegister_time(src.getRegister_time());
        setLatest_login_time(src.getLatest_login_time());
        setLiveStatus(src.getLiveStatus());
        setToken(src.getToken());
    }

    @Override
    public String getFieldIndexBy() {
        // The index key is the nickname itself, so setFieldIndexBy below overwrites the nickname.
        return super.getNickname();
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        super.setNickname(indexField);
    }

    /**
     * Empty body: the pinyin value passed in is discarded.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }
}
