package com.welmenix.sursoft.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welmenix.sursoft.R;

/**
 * A slider with a fixed number of stops for the font size screen. The thumb snaps to the nearest
 * stop; each new stop is reported to the listener by its index, 0 being the smallest size.
 */
public class FontSizeView extends View {

    /** Number of stops; FontActivity maps stop n to the scale 0.875 + 0.125 * n. */
    private static final int STOP_COUNT = 6;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float mThumbRadius;
    private final float mStopHeight;

    private int mPosition;
    private OnChangeCallbackListener mListener;

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * density;
        mStopHeight = 6 * density;
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.font_size_line));
        mLinePaint.setStrokeWidth(1.5f * density);
        mThumbPaint.setColor(ContextCompat.getColor(context, R.color.font_size_thumb));
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        mListener = listener;
    }

    /**
     * Moves the thumb to a stop and reports it, so the screen can show the size of that stop.
     */
    public void setDefaultPosition(int position) {
        mPosition = position;
        invalidate();
        if (mListener != null) {
            mListener.onChangeListener(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (mThumbRadius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /** x of a stop: the stops spread evenly between the two ends of the line. */
    private float stopX(int position) {
        float left = getPaddingLeft() + mThumbRadius;
        float right = getWidth() - getPaddingRight() - mThumbRadius;
        return left + (right - left) * position / (STOP_COUNT - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(stopX(0), centerY, stopX(STOP_COUNT - 1), centerY, mLinePaint);
        for (int i = 0; i < STOP_COUNT; i++) {
            float x = stopX(i);
            canvas.drawLine(x, centerY - mStopHeight, x, centerY + mStopHeight, mLinePaint);
        }
        canvas.drawCircle(stopX(mPosition), centerY, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int nearest = 0;
                for (int i = 1; i < STOP_COUNT; i++) {
                    if (Math.abs(event.getX() - stopX(i)) < Math.abs(event.getX() - stopX(nearest))) {
                        nearest = i;
                    }
                }
                if (nearest != mPosition) {
                    mPosition = nearest;
                    invalidate();
                    if (mListener != null) {
                        mListener.onChangeListener(nearest);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnChangeCallbackListener {
        void onChangeListener(int position);
    }
}
