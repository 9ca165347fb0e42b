/*
 * Tracks whether the app is in the foreground by counting started activities. onActivityStarted
 * raises the count, onActivityStopped lowers it, and isForeground is true while the count is above
 * zero. init must be called with the Application for the callbacks to fire, and get returns the
 * single shared instance.
 */
package com.jalnerix.yamoport.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether the app is in the foreground: counts its started activities. App registers it.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground instance;
    private int started;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(get());
    }

    public static synchronized Foreground get() {
        if (instance == null) {
            instance = new Foreground();
        }
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going negative if a stop arrives with no matching start, such as
        // for an activity started before init registered the callbacks.
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
