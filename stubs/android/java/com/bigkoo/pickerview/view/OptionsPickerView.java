// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

/**
 * A one-column picker: the custom layout on top of a wheel (NumberPicker) of the items' texts
 * (getPickerViewText() when an item has it, else toString()).
 */
public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mSelectListener;
    private final boolean mDialog;
    private final FrameLayout mRoot;
    private final NumberPicker mWheel;
    private List<T> mItems;
    private Dialog mShownDialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener, int layoutRes,
                             CustomListener customListener, boolean dialog, boolean outSideCancelable) {
        mContext = context;
        mSelectListener = selectListener;
        mDialog = dialog;

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, panel, false);
            panel.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        mWheel = new NumberPicker(context);
        mWheel.setWrapSelectorWheel(false);
        mWheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        panel.addView(mWheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(dialog ? Color.TRANSPARENT : 0x60000000);
        mRoot.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (outSideCancelable) {
            mRoot.setOnClickListener(v -> dismiss());
        }
    }

    public void setPicker(List<T> items) {
        mItems = items;
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(items.get(i));
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(0, texts.length - 1));
        mWheel.setDisplayedValues(texts.length > 0 ? texts : null);
        mWheel.setValue(0);
    }

    private static String text(Object item) {
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (mDialog) {
            mShownDialog = new Dialog(mContext);
            mShownDialog.setContentView(mRoot);
            // closed by the back key: free the views for the next show
            mShownDialog.setOnDismissListener(d -> dismiss());
            mShownDialog.show();
        } else {
            ViewGroup content = ((Activity) mContext).findViewById(android.R.id.content);
            content.addView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private boolean isShowing() {
        return mRoot.getParent() != null;
    }

    public void dismiss() {
        if (mShownDialog != null) {
            Dialog dialog = mShownDialog;
            mShownDialog = null;
            dialog.dismiss();
        }
        if (isShowing()) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
    }

    /**
     * Hands the wheel's current position to the OnOptionsSelectListener (nothing with no items).
     */
    public void returnData() {
        if (mItems != null && !mItems.isEmpty()) {
            mSelectListener.onOptionsSelect(mWheel.getValue(), 0, 0, mRoot);
        }
    }
}
