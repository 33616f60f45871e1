// Stand-in for TitleBar (com.hjq.bar, not served by any registry).
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A title bar: a left, a centred title and a right TextView; clicks on them go to the
 * OnTitleBarListener. Layouts may set the attrs title, leftTitle, rightTitle, leftIcon and
 * rightIcon (declared in stubs/android/res/values/attrs.xml).
 */
public class TitleBar extends FrameLayout {

    private static final String[] ATTRS = {"title", "leftTitle", "rightTitle", "leftIcon", "rightIcon"};

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 15);
        mTitleView = addText(Gravity.CENTER, 17);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 15);
        mLeftView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftClick(v);
            }
        });
        mTitleView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTitleClick(v);
            }
        });
        mRightView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightClick(v);
            }
        });
        if (attrs != null) {
            readAttrs(context, attrs);
        }
    }

    private TextView addText(int gravity, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(0xFF333333);
        view.setCompoundDrawablePadding(dp(4));
        view.setPadding(dp(15), 0, dp(15), 0);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /**
     * The attrs are looked up by name in the app's resources, as this class has no R of its own.
     */
    private void readAttrs(Context context, AttributeSet attrs) {
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            // An attr the app's resources do not declare gets id 0 here and is skipped below, so
            // such a layout attribute is silently ignored in this stub, unlike the library, whose
            // own attributes are always defined.
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        TypedArray array = context.obtainStyledAttributes(attrs, sorted);
        TextView[] texts = {mTitleView, mLeftView, mRightView};
        for (int i = 0; i < texts.length; i++) {
            int index = Arrays.binarySearch(sorted, ids[i]);
            if (ids[i] != 0 && array.hasValue(index)) {
                texts[i].setText(array.getText(index));
            }
        }
        int left = Arrays.binarySearch(sorted, ids[3]);
        if (ids[3] != 0 && array.hasValue(left)) {
            setLeftIcon(array.getResourceId(left, 0));
        }
        int right = Arrays.binarySearch(sorted, ids[4]);
        if (ids[4] != 0 && array.hasValue(right)) {
            setRightIcon(array.getResourceId(right, 0));
        }
        array.recycle();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setRightTitle(CharSequence title) {
        mRightView.setText(title);
    }

    public void setLeftIcon(int id) {
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
    }

    public void setRightIcon(int id) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
    }

    public void setRightIcon(Drawable drawable) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public TextView getRightView() {
        return mRightView;
    }
}
