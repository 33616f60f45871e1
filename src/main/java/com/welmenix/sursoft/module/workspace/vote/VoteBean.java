/*
 * Holds one option's name while a vote is being edited. It starts as the empty string, so it is
 * never null unless null is set explicitly.
 */
package com.welmenix.sursoft.module.workspace.vote;

/**
 * desc   : 编辑中的一个投票选项
 */
public class VoteBean {

    /** 选项名称，未填时为空串 */
    private String optionName = "";

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
