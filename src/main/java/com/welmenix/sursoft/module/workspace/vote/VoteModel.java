/*
 * Holds a vote being edited: its title, its deadline code and its option list.
 */
package com.welmenix.sursoft.module.workspace.vote;

import java.util.List;

/**
 * desc   : 编辑中的投票：标题、期限和选项
 */
public class VoteModel {

    /** 投票标题，未填时为空串 */
    private String title = "";
    /** 期限  0 一天  1 一周  其他 长期 */
    private int timeType;
    /** 投票选项 */
    private List<VoteBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * timeType follows the same codes as the detail screen: 0 is one day, 1 is one week, and
     * anything else is long-term.
     */
    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    /**
     * Returns null until setList is called, because list has no initial value.
     */
    public List<VoteBean> getList() {
        return list;
    }

    public void setList(List<VoteBean> list) {
        this.list = list;
    }
}
