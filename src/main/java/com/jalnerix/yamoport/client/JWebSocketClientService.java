package com.jalnerix.yamoport.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.modelbean.EventMessageBean;
import com.jalnerix.yamoport.modelbean.im.SendMessageBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.SpfUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The IM connection of the signed-in member: a websocket to Config.IM_URL, opened with the
 * session token. Each frame from the server becomes an EventMessageBean on EventBus (msg is the
 * frame): a chat message (cmd 4) confirmed to its sender is "sendSuccess"; one from the member of
 * the open chat (the last "id" event) is "onReceive"; every incoming chat message also goes to
 * ChatMessageReceiver as a broadcast (extra "message"). A request's answer (cmd 6) is posted under
 * its url ("pageNowRecord", "getSSOIdUserAndRecord", "readMessage", ...); "readMessage" only when
 * it comes from the member of the open chat.
 */
public class JWebSocketClientService extends Service {
    /**
     * The action ChatMessageReceiver is registered for in the manifest.
     */
    public static final String ACTION_MESSAGE = "com.jalnerix.yamoport.CHAT_MESSAGE";
    private static JWebSocketClientService instance;
    private WebSocketClient client;
    private Gson gson = new Gson();
    private volatile int chatId;

    public static JWebSocketClientService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EventBus.getDefault().register(this);
    }

    /**
     * Connects unless a connection is open or being opened, so each start after a close or a
     * failed attempt connects again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (client == null || client.isClosed()) {
            String token = SpfUtils.getSpfUtils(App.getInstance()).getToken();
            client = new WebSocketClient(URI.create(Config.IM_URL + "?token=" + token)) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    Log.e("jwsocket", "open");
                }

                @Override
                public void onMessage(String message) {
                    receive(message);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    Log.e("jwsocket", "close " + code + " " + reason);
                }

                @Override
                public void onError(Exception ex) {
                    Log.e("jwsocket", String.valueOf(ex.getMessage()));
                }
            };
            client.connect();
        }
        return START_STICKY;
    }

    private void receive(String message) {
        SendMessageBean bean = gson.fromJson(message, SendMessageBean.class);
        String type = null;
        if (bean.getCmd() == 4) {
            if ("sendSuccess".equals(bean.getUrl())) {
                type = "sendSuccess";
            } else {
                Intent intent = new Intent(ACTION_MESSAGE);
                intent.setPackage(getPackageName());
                intent.putExtra("message", message);
                sendBroadcast(intent);
                if (bean.getSender() == chatId) {
                    type = "onReceive";
                }
            }
        } else if (bean.getCmd() == 6 && bean.getUrl() != null) {
            if (!bean.getUrl().equals("readMessage") || bean.getSender() == chatId) {
                type = bean.getUrl();
            }
        }
        if (type != null) {
            EventMessageBean eventMessageBean = new EventMessageBean();
            eventMessageBean.type = type;
            eventMessageBean.msg = message;
            EventBus.getDefault().post(eventMessageBean);
        }
    }

    /**
     * ChatActivity posts the member of the chat it shows.
     */
    @Subscribe
    public void onEvent(EventMessageBean eventMessageBean) {
        if ("id".equals(eventMessageBean.type)) {
            chatId = eventMessageBean.chatId;
        }
    }

    public boolean isConnect() {
        return client != null && client.isOpen();
    }

    public void sendMsg(String msg) {
        if (isConnect()) {
            client.send(msg);
        }
    }

    public void closeConnect() {
        if (client != null) {
            client.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeConnect();
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
