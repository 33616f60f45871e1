/*
 * Holds a selectable user entry (nick, avatar, anguId, mail) for an indexable list whose key is
 * nick. Both constructors start selected at false; the three-argument one sets mail to an empty
 * string rather than leaving it null.
 */
package com.welmenix.sursoft.http.response;

import me.yokeyword.indexablerv.IndexableEntity;

public class UserEntity implements IndexableEntity {

    private String nick;
    private String avatar;
    private String anguId;
    private String mail;

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    /**
     * selected is a boxed Boolean; the constructors set it to false, but setSelected(null) would
     * make getSelected return null.
     */
    private Boolean selected;

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public UserEntity(String nick, String avatar, String anguId) {
        this.nick = nick;
        this.avatar = avatar;
        this.anguId = anguId;
        this.selected = false;
        this.mail = "";
    }

    public UserEntity(String nick, String avatar, String anguId,String mail) {
        this.nick = nick;
        this.avatar = avatar;
        this.anguId = anguId;
        this.mail = mail;
        this.selected = false;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAnguId() {
        return anguId;
    }

    public void setAnguId(String anguId) {
        this.anguId = anguId;
    }

    @Override
    public String getFieldIndexBy() {
        return nick;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Setting the index key rewrites nick, so getNick returns whatever the list sets here.
        this.nick = indexField;
    }

    /**
     * The pinyin value is ignored and not stored.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }
}
