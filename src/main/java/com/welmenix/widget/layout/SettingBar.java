/*
 * Builds a row from two TextViews added in code to a FrameLayout. The first is pinned to the start
 * edge and the second to the end edge, both vertically centered. The constructor chain ends in the
 * three-argument form, which creates the views before applying any bar_leftText and bar_rightText
 * from the layout through the same setters that code uses. The setters return this so calls can be
 * chained.
 */
package com.welmenix.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.welmenix.sursoft.R;

/**
 * desc   : 设置条：左边一段文字，右边一段文字
 *
 * The texts can be given in the layout (bar_leftText, bar_rightText) or set from code.
 */
public final class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        // setSingleLine keeps each text to one line.
        mLeftView.setSingleLine(true);
        // The layout params' gravity places the child inside the frame, while setGravity above
        // only aligns the text within the view.
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.START));

        mRightView = new TextView(context);
        mRightView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mRightView.setSingleLine(true);
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.END));

        // The views must exist before this block, since the setters write into them; with null
        // attrs, as when built from code, no value is present and both texts stay empty.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        if (array.hasValue(R.styleable.SettingBar_bar_leftText)) {
            setLeftText(array.getText(R.styleable.SettingBar_bar_leftText));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_rightText)) {
            setRightText(array.getText(R.styleable.SettingBar_bar_rightText));
        }
        // A TypedArray is a shared resource and must be recycled once read.
        array.recycle();
    }

    /**
     * 设置左边的文本
     */
    public SettingBar setLeftText(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public CharSequence getLeftText() {
        return mLeftView.getText();
    }

    /**
     * 设置右边的文本
     */
    public SettingBar setRightText(@StringRes int id) {
        // Resolves the string resource and delegates to the CharSequence overload; an unknown id
        // throws Resources.NotFoundException.
        return setRightText(getResources().getString(id));
    }

    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }
}
