/*
 * Wraps one SharedPreferences file holding the language, login flag, session token and key, user
 * id and avatar, behind a synchronized lazy singleton. Writes use apply, so they are saved in the
 * background while getters in the same process see the new value at once. The token and key
 * getters default to "", so OkHttp3Helper can compare them without null checks.
 */
package com.jalnerix.yamoport.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings and session (SharedPreferences "yamoport").
 */
public class SpfUtils {
    private static final String SPF_NAME = "yamoport";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_IMEL = "imel";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_AVATAR = "avatar";

    private static SpfUtils spfUtils;
    private SharedPreferences sp;

    private SpfUtils(Context context) {
        // The application context is kept rather than the caller's, so holding the singleton does
        // not keep an activity alive.
        sp = context.getApplicationContext().getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpfUtils getSpfUtils(Context context) {
        if (spfUtils == null) {
            spfUtils = new SpfUtils(context);
        }
        return spfUtils;
    }

    /**
     * "en" or "zh_CN". Until one is chosen it follows the system language.
     */
    public String getLanuage() {
        String language = sp.getString(KEY_LANGUAGE, null);
        if (language == null) {
            // Any system language other than "zh" maps to "en"; for example, "fr" gives "en".
            // Nothing is written here, so a later change of system language is still followed.
            language = "zh".equals(SystemUtil.getSystemLanguage()) ? "zh_CN" : "en";
        }
        return language;
    }

    public void setLanuage(String language) {
        sp.edit().putString(KEY_LANGUAGE, language).apply();
    }

    public boolean getLoginStatuas() {
        return sp.getBoolean(KEY_LOGIN, false);
    }

    public void setLogin(boolean login) {
        sp.edit().putBoolean(KEY_LOGIN, login).apply();
    }

    public String getToken() {
        return sp.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        sp.edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * The login "key" that goes with the token.
     */
    public String getImel() {
        return sp.getString(KEY_IMEL, "");
    }

    public void setImel(String imel) {
        sp.edit().putString(KEY_IMEL, imel).apply();
    }

    /**
     * The signed-in user's id, which is also the user's id on the IM server (getImUserId).
     */
    public void setUserId(int userId) {
        sp.edit().putInt(KEY_USER_ID, userId).apply();
    }

    public int getImUserId() {
        // 0 when no user id has been saved, such as before log-in.
        return sp.getInt(KEY_USER_ID, 0);
    }

    public void setAvatar(String avatar) {
        sp.edit().putString(KEY_AVATAR, avatar).apply();
    }
}
