package com.jalnerix.yamoport.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Device facts sent with log-in as deviceInfo.
 */
public class SystemUtil {
    /**
     * The system language, e.g. "zh" or "en".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
