package com.welmenix.base.action;

/**
 * desc   : 动画样式
 *
 * Implemented by BaseDialog and its Builder, so the styles read as BaseDialog.ANIM_* and, inside
 * a Builder subclass, without a prefix.
 */
public interface AnimAction {

    /** 缩放动画 */
    int ANIM_SCALE = android.R.style.Animation_Dialog;

    /** 底部弹出动画 */
    int ANIM_BOTTOM = android.R.style.Animation_InputMethod;
}
