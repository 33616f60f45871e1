// Stand-in for FloatMenu (com.noober.floatmenu, not served by any registry).
package com.noober.floatmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A popup list of items (icon and text) shown under an anchor view or at a screen point; a tap on
 * an item closes it and reports the item's position.
 */
public class FloatMenu {

    public interface OnItemClickListener {
        void onClick(android.view.View v, int position);
    }

    private final Activity mActivity;
    private final android.view.View mAnchor;
    private final LinearLayout mList;
    private final PopupWindow mPopup;
    private OnItemClickListener mListener;

    public FloatMenu(Activity activity) {
        this(activity, null);
    }

    public FloatMenu(Activity activity, android.view.View anchor) {
        mActivity = activity;
        mAnchor = anchor;
        mList = new LinearLayout(activity);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(Color.WHITE);
        mPopup = new PopupWindow(mList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopup.setOutsideTouchable(true);
        mPopup.setElevation(dp(4));
    }

    public void items(List<MenuItem> items) {
        mList.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.get(i);
            TextView row = new TextView(mActivity);
            row.setText(item.item);
            row.setTextColor(0xFF333333);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(dp(44));
            row.setPadding(dp(16), 0, dp(24), 0);
            row.setCompoundDrawablePadding(dp(10));
            row.setCompoundDrawablesWithIntrinsicBounds(item.itemResId, 0, 0, 0);
            int position = i;
            row.setOnClickListener(v -> {
                mPopup.dismiss();
                if (mListener != null) {
                    mListener.onClick(v, position);
                }
            });
            mList.addView(row);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Under the anchor view given to the constructor.
     */
    public void show() {
        mPopup.showAsDropDown(mAnchor);
    }

    /**
     * With its top left corner at this point of the screen.
     */
    public void show(Point point) {
        mPopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, point.x, point.y);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mActivity.getResources().getDisplayMetrics());
    }
}
