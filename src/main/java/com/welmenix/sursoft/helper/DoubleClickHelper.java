/*
 * Compares each call with the previous one through a single static timestamp shared by every
 * caller. It uses uptime, so changes to the wall clock have no effect.
 */
package com.welmenix.sursoft.helper;

import android.os.SystemClock;

/**
 * desc   : 防双击判断工具类
 */
public final class DoubleClickHelper {

    /** 两次操作算作双击的最长间隔（毫秒） */
    private static final long INTERVAL = 1500;

    /** 上一次调用的时间，还没调用过为 0 */
    private static long sLastTime;

    /**
     * 是否在短时间内进行了双击操作：本次和上一次调用相隔不到 1.5 秒
     */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = sLastTime != 0 && now - sLastTime < INTERVAL;
        // Updated on every call, so taps at 0, 1000 and 2000 ms count as a double click on the
        // second and on the third.
        sLastTime = now;
        return doubleClick;
    }
}
