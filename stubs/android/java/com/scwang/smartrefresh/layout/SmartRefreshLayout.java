// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout 1.x, not served by any registry).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view. Pulling it down while it is at its top refreshes, pulling it up while it
 * is at its end loads more: the listener is called when the pull is released past a threshold, and
 * not again until finishRefresh / finishLoadMore. {@link #autoRefresh()} refreshes without a pull.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int mTouchSlop;
    private final float mTrigger;
    private OnRefreshLoadMoreListener mListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * Starts a refresh as a pull would; false when one is already running.
     */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading || mListener == null) {
            return false;
        }
        mRefreshing = true;
        // The listener is called at once. The library's autoRefresh first animates its header
        // open.
        mListener.onRefresh(this);
        return true;
    }

    private void loadMore() {
        if (mRefreshing || mLoading || mListener == null) {
            return;
        }
        mLoading = true;
        mListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout finishRefresh() {
        // This only clears the flag, as this stub shows no header or footer. The library animates
        // its header closed here.
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull(float dy) {
        View content = content();
        if (dy > mTouchSlop) {
            return content == null || !content.canScrollVertically(-1);
        }
        if (dy < -mTouchSlop) {
            return content == null || !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging = canPull(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = (ev.getY() - mDownY) / 2;
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = canPull(ev.getY() - mDownY);
                }
                if (mDragging && content != null) {
                    content.setTranslationY(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    // The content snaps back on release even when a refresh starts. The library
                    // holds its header open until finishRefresh.
                    content.setTranslationY(0);
                }
                if (mDragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pulled >= mTrigger) {
                        autoRefresh();
                    } else if (-pulled >= mTrigger) {
                        loadMore();
                    }
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
