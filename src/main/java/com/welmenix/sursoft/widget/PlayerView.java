package com.welmenix.sursoft.widget;

import java.util.Locale;

/**
 * Video time formatting.
 */
public final class PlayerView {

    private PlayerView() {}

    /**
     * Formats a duration in milliseconds as "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public static String conversionTime(int time) {
        int seconds = time / 1000;
        int hour = seconds / 3600;
        int minute = seconds / 60 % 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }
}
