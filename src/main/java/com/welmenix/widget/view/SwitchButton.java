/*
 * A toggle switch that adds no behaviour of its own: each constructor only hands its arguments to
 * SwitchCompat.
 */
package com.welmenix.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * desc   : 开关按钮（可选中的开关控件）
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor, passing the XML attributes on to SwitchCompat.
     */
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
