package com.jalnerix.yamoport;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.utils.Foreground;

/**
 * The application: keeps the instance for App.getInstance(), sets up the toasts and registers
 * the foreground tracker that ChatMessageReceiver asks.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
        Foreground.init(this);
        // The IM connection (client.JWebSocketClientService) is started by HomeActivity, where
        // every log-in ends, once a user is logged in.
    }
}
