/*
 * Receives broadcasts carrying a "message" string extra and routes each one by whether the app is
 * in the foreground. In the background it builds a system notification, and in the foreground it
 * passes the raw string to the ReceviceMessage listener set through setReceviceMessage. With no
 * listener set, foreground messages are dropped. sendNotification reads mContext, which onReceive
 * assigns first, so sendNotification depends on being called from onReceive.
 */
package com.jalnerix.yamoport.receive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.im.HistoryMessageActivity;
import com.jalnerix.yamoport.modelbean.im.IMBean;
import com.jalnerix.yamoport.modelbean.im.ItemsBean;
import com.jalnerix.yamoport.modelbean.im.SendMessageBean;
import com.jalnerix.yamoport.utils.Foreground;

public class ChatMessageReceiver extends BroadcastReceiver {
    /**
     * Consumer of foreground messages. It may be null, in which case onReceive skips forwarding.
     */
    private ReceviceMessage receviceMessage;
    private Context mContext;

    public ReceviceMessage getReceviceMessage() {
        return receviceMessage;
    }

    public void setReceviceMessage(ReceviceMessage receviceMessage) {
        this.receviceMessage = receviceMessage;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored so that sendNotification, which takes only the message, can build its Intent and
        // reach system services.
        mContext = context;
        Log.e("jwmessage", intent.getStringExtra("message"));
        if (!Foreground.get().isForeground()) {
            sendNotification(intent.getStringExtra("message"));
        } else if (receviceMessage != null) {
            intent.getStringExtra("message").equals("close");
            receviceMessage.putMessage(intent.getStringExtra("message"));
        }
    }

    private void sendNotification(String message) {
        Intent intent = new Intent();
        intent.setClass(mContext, HistoryMessageActivity.class);
        try {
            Gson gson = new Gson();
            // The JSON is parsed as IMBean only to read cmd. The same string is then parsed again
            // as SendMessageBean, whose content field is itself JSON for an ItemsBean.
            IMBean imBean = new Gson().fromJson(message, IMBean.class);
            // only chat messages (cmd 4) raise a notification
            if (imBean.getCmd() == 4) {
                String content = gson.fromJson(message, SendMessageBean.class).getContent();
                ItemsBean itemsBean = gson.fromJson(content, ItemsBean.class);
                // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
                // PendingIntent that opens HistoryMessageActivity.
                PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // From Android O a notification must name a channel. The channel is created on
                // every message, and creating it again with the same id does not add a second
                // channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String id = "xwttzid";
                    String description = "servicename";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel = new NotificationChannel(id, description, importance);
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.GREEN);
                    mChannel.setShowBadge(true);
                    notificationManager.createNotificationChannel(mChannel);
                    NotificationCompat.Builder notificationBuilder = new
                            NotificationCompat.Builder(mContext, "xwttzid");
                    notificationBuilder.setSmallIcon(R.mipmap.iconadress)
                            .setContentText(itemsBean.getContent())
                            .setAutoCancel(true)
                            .setSmallIcon(R.mipmap.iconadress, 26)
                            .setChannelId("xwttzid")
                            .setContentIntent(contentIntent);
                    Notification notification = notificationBuilder.build();
                    // Fixed id 1 makes each new message replace the previous notification instead
                    // of stacking.
                    notificationManager.notify(1, notification);
                } else {
                    // Before O no channel is used. The item text becomes the title, and the raw
                    // JSON string is shown as the body.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                            .setAutoCancel(true)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(itemsBean.getContent())
                            .setContentText(message)
                            .setVisibility(Notification.VISIBILITY_PUBLIC)
                            .setWhen(System.currentTimeMillis())
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentIntent(contentIntent);
                    notificationManager.notify(1, builder.build());
                }
            }

        } catch (Exception e) {

        }

    }

}
