package com.welmenix.sursoft.action;

import com.welmenix.sursoft.widget.HintLayout;

/**
 * desc   : 状态布局意图（加载中、空数据、错误等提示）
 */
public interface StatusAction {

    /**
     * 获取提示布局
     */
    HintLayout getHintLayout();
}
