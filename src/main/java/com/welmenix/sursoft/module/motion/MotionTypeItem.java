package com.welmenix.sursoft.module.motion;

import java.io.Serializable;

/**
 * desc   : 活动类型（字典项）
 */
public class MotionTypeItem implements Serializable {

    private String dictLabel;
    private int dictSort;

    public String getDictLabel() {
        return dictLabel;
    }

    public int getDictSort() {
        return dictSort;
    }
}
