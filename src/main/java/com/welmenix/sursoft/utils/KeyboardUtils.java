/*
 * Gives a view focus and asks the input method to show the soft keyboard for it.
 */
package com.welmenix.sursoft.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * desc   : 软键盘工具
 */
public final class KeyboardUtils {

    /**
     * 让 View 获得焦点并弹出软键盘
     */
    public static void showKeyboard(View view) {
        // Focus comes first because showSoftInput acts on the view that holds input focus; if the
        // service is missing, the request is skipped.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
