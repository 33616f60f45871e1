package com.welmenix.sursoft.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.welmenix.sursoft.R;

/**
 * The "send code" button of the phone forms. start() disables it and counts down one second at a
 * time; at the end its own text and clickability come back.
 */
public final class CountdownView extends AppCompatTextView implements Runnable {

    /** Length of the countdown, in seconds. */
    private static final int TOTAL_SECOND = 60;

    /** Text shown before the countdown, restored when it ends. */
    private CharSequence mRecordText;
    private int mCurrentSecond;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the countdown. The view stays disabled until it ends, so a second code cannot be
     * asked for meanwhile.
     */
    public void start() {
        mRecordText = getText();
        setEnabled(false);
        mCurrentSecond = TOTAL_SECOND;
        post(this);
    }

    /**
     * Ends the countdown and restores the text.
     */
    private void stop() {
        removeCallbacks(this);
        mCurrentSecond = 0;
        setText(mRecordText);
        mRecordText = null;
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            stop();
        } else {
            setText(getContext().getString(R.string.countdown_format, mCurrentSecond));
            mCurrentSecond--;
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Carry on a countdown that was cut off when the view left the screen.
        if (mRecordText != null) {
            removeCallbacks(this);
            post(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view that left the screen must not keep posting to itself.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
