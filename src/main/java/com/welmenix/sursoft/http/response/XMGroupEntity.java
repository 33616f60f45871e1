/*
 * Adapts a group member entity for an indexable list, using the inherited nickname as the index
 * key; the pinyin setter ignores its input.
 */
package com.welmenix.sursoft.http.response;

import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;

import me.yokeyword.indexablerv.IndexableEntity;

public class XMGroupEntity extends GroupMemberEntity implements IndexableEntity {
    @Override
    public String getFieldIndexBy() {
        return super.getNickname();
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        super.setNickname(indexField);
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }

    /**
     * Only delegates to the parent's isSelected and adds no behavior.
     */
    @Override
    public boolean isSelected() {
        return super.isSelected();
    }
}
