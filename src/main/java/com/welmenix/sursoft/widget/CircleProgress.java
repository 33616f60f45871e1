/*
 * Draws a ring-shaped percentage indicator. The constructor sets up three paints from the density
 * and color resources. setValue stores the value and requests a redraw, and onDraw fits a centered
 * square inside the padding, then draws the full track ring, the progress arc from the top and the
 * percentage text. The value is not clamped, so numbers outside 0 to 100 are drawn as given.
 */
package com.welmenix.sursoft.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welmenix.sursoft.R;

/**
 * Round progress of the app update download: a ring filled clockwise from the top, with the
 * percentage in the middle. The value is a percentage, 0 to 100.
 */
public class CircleProgress extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    /**
     * Written through setValue and read only in onDraw.
     */
    private int mValue;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 6dp, so at density 3 it is 18 px wide; the progress paint uses the same
        // width so the arc covers the ring exactly.
        mRingPaint.setStrokeWidth(6 * density);
        mRingPaint.setColor(ContextCompat.getColor(context, R.color.circle_progress_ring));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(6 * density);
        // Round caps give the progress arc rounded ends, while the track ring keeps the default
        // butt caps.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.circle_progress_value));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.circle_progress_value));
    }

    /** Back to 0, before a new download starts. */
    public void reset() {
        setValue(0);
    }

    public void setValue(int value) {
        // invalidate only schedules a redraw and must be called on the UI thread.
        mValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centered on the oval, so pulling it in by half the stroke width on each
        // side keeps the whole ring inside the square.
        float inset = mRingPaint.getStrokeWidth() / 2;
        // The smaller inner side sets the square and left/top center it: a 300x200 view with no
        // padding gives size 200, left 50 and top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mOval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        // -90 starts at 12 o'clock and positive sweeps go clockwise: a value of 25 sweeps 360 * 25
        // / 100 = 90 degrees to 3 o'clock.
        canvas.drawArc(mOval, -90, 360f * mValue / 100, false, mProgressPaint);
        // ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline until the text's height is centered on the ring.
        float baseline = mOval.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mValue + "%", mOval.centerX(), baseline, mTextPaint);
    }
}
