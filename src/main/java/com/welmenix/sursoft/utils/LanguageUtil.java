/*
 * Maps a stored language code to a Locale and applies it to both the given context's resources and
 * the application's resources.
 */
package com.welmenix.sursoft.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * desc   : 应用语言切换
 */
public final class LanguageUtil {

    /**
     * 切换应用语言："zh" 简体中文，"zh_rTW" 繁体中文，"en" 英文；其他（包括没有设置的 ""）为简体中文
     */
    public static void changeAppLanguage(Context context, String language) {
        Locale locale;
        // Calling equals on the literal keeps a null language from throwing; null falls to the
        // simplified-Chinese branch like any unknown code.
        if ("en".equals(language)) {
            locale = Locale.ENGLISH;
        } else if ("zh_rTW".equals(language)) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        // The screen's resources and the application's, which later screens start from.
        updateLocale(context.getResources(), locale);
        updateLocale(context.getApplicationContext().getResources(), locale);
    }

    /**
     * updateConfiguration is deprecated on newer platform versions, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private static void updateLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        // setLocale also sets the layout direction from the locale; the same display metrics are
        // passed back so only the configuration changes.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
