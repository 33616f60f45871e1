// Stand-in for GoodView (com.wx.goodview, not served by any registry).
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Floats an image up from the middle of a view and fades it out (the "liked" effect).
 */
public class GoodView {

    private final ImageView mImage;
    private final FrameLayout mFrame;
    private final PopupWindow mPopup;
    private final int mRise;

    public GoodView(Context context) {
        mRise = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        mImage = new ImageView(context);
        mFrame = new FrameLayout(context);
        mFrame.addView(mImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPopup = new PopupWindow(mFrame, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setTouchable(false);
    }

    /**
     * Only an image can float up from this stub; the library's GoodView can also float text, such
     * as a "+1", through its setText methods.
     */
    public void setImage(Drawable drawable) {
        mImage.setImageDrawable(drawable);
    }

    public void show(View view) {
        if (mPopup.isShowing()) {
            mImage.animate().cancel();
            mPopup.dismiss();
        }
        mImage.setTranslationY(0);
        mImage.setAlpha(1f);
        mImage.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mImage.getMeasuredWidth();
        int height = mImage.getMeasuredHeight() + mRise;
        mPopup.setWidth(width);
        mPopup.setHeight(height);
        // the popup's bottom at the middle of the view, the image at the popup's bottom
        mPopup.showAsDropDown(view, (view.getWidth() - width) / 2, -view.getHeight() / 2 - height);
        mImage.animate().translationY(-mRise).alpha(0f).setDuration(800).withEndAction(mPopup::dismiss).start();
    }
}
