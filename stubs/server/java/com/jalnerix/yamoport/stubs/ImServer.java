/*
 * A STAND-IN for the IM (websocket) server behind the app's client.JWebSocketClientService, which
 * is not served here. It is a small working replacement: it routes chat messages between the REST
 * stand-in's members (Members), keeps the history, its read state and friendships in
 * memory, and answers on 127.0.0.1 at the port of the System property "yamoport.im" (the app's
 * Config.IM_URL, default ws://127.0.0.1:8087/).
 *
 * A member connects with the session token of a log-in: ws://127.0.0.1:8087/?token=TOKEN (an
 * unknown token is closed with 1008). Frames are JSON {cmd, sender, receiver, url, content},
 * content being a JSON string:
 * - cmd 4, content {content, type (0 text, 1 image url)}: stores the message from the connected
 *   member to receiver, delivers {cmd 4, sender, receiver, content: item} to the receiver's
 *   connections and confirms {cmd 4, url "sendSuccess", ..., content: item} to the sender's. An
 *   item is {content, type, created, avatar (the sender's), issend (sent by the member it goes to),
 *   state (read)}.
 * - cmd 6 answers by url, on the asking connection with the same url, content {code 200, ...}:
 *   "getSSOIdUserAndRecord" {userid, topic}: data {id, username, avatar, freind} of member topic
 *   (code 404 when there is none); "pageNowRecord" {fromid, toId, start, limit}: data {totalCount,
 *   start, bool (older remain), items (oldest first)} of the history between the two, start absent
 *   meaning the last page; "selectRecord" {fromid, toId}: marks what toId sent to fromid read and
 *   tells toId's connections {cmd 6, url "readMessage", sender fromid, receiver toId}.
 *   "getFriends" {fromid, toId} makes the two friends and is not answered.
 * - cmd 3 ("CloseMessage") closes the connection.
 * Use start() (idempotent) in-process; RestServer.main starts it too.
 */
package com.jalnerix.yamoport.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static com.jalnerix.yamoport.stubs.RestServer.obj;

public final class ImServer {
    private static final String DEFAULT_URL = "ws://127.0.0.1:8087/";
    private static Server server;

    private static final class Msg {
        final int from;
        final int to;
        final String content;
        final int type;
        final String created;
        boolean read;

        Msg(int from, int to, String content, int type, String created) {
            this.from = from;
            this.to = to;
            this.content = content;
            this.type = type;
            this.created = created;
        }
    }

    // In memory.
    private static final List<Msg> HISTORY = new ArrayList<>();
    private static final Map<Integer, Set<Integer>> FRIENDS = new HashMap<>();

    private ImServer() {
    }

    /** Starts the stand-in if it is not running (idempotent); returns once it listens. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        Members.seed();
        Server s = new Server(port());
        s.startAndWait();
        server = s;
        RestServer.log("IM stand-in listening on " + url());
    }

    /** The IM URL from the setting (the app's Config.IM_URL). */
    public static String url() {
        String u = System.getProperty("yamoport.im", DEFAULT_URL);
        return u.endsWith("/") ? u : u + "/";
    }

    public static int port() {
        URI u = URI.create(url());
        return u.getPort() > 0 ? u.getPort() : 80;
    }

    /** The websocket server itself. */
    private static final class Server extends WebSocketServer {
        private final Map<Integer, Set<WebSocket>> online = new HashMap<>();
        private final CountDownLatch started = new CountDownLatch(1);
        /**
         * Java-WebSocket's selector can drop a connection's write interest when a frame is queued
         * just as it finishes writing the one before, which leaves that frame unsent: every 20 ms,
         * output still queued is handed to the selector again.
         */
        private final ScheduledExecutorService flush = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "im-stand-in-flush");
            t.setDaemon(true);
            return t;
        });

        Server(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
            setReuseAddr(true);
        }

        private void startAndWait() {
            super.start();
            try {
                if (!started.await(10, TimeUnit.SECONDS)) {
                    throw new IllegalStateException("[stub] the IM stand-in did not start on port " + port());
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        // ------------------------------------------------------------------ connections

        @Override
        public void onStart() {
            flush.scheduleWithFixedDelay(() -> {
                for (WebSocket c : getConnections()) {
                    if (c.isOpen() && !((WebSocketImpl) c).outQueue.isEmpty()) {
                        onWriteDemand(c);
                    }
                }
            }, 20, 20, TimeUnit.MILLISECONDS);
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String token = URI.create(handshake.getResourceDescriptor()).getRawQuery().substring("token=".length());
            Members.Member m = Members.byToken(token);
            if (m == null) {
                conn.close(CloseFrame.POLICY_VALIDATION, "not signed in");
                return;
            }
            conn.setAttachment(m.getId());
            synchronized (online) {
                online.computeIfAbsent(m.getId(), k -> new HashSet<>()).add(conn);
            }
            RestServer.log("IM: member " + m.getId() + " connected");
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Integer id = conn.getAttachment();
            if (id != null) {
                synchronized (online) {
                    Set<WebSocket> set = online.get(id);
                    if (set != null) {
                        set.remove(conn);
                    }
                }
                RestServer.log("IM: member " + id + " left");
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            RestServer.log("IM: " + ex);
        }

        // ------------------------------------------------------------------ frames

        @Override
        public void onMessage(WebSocket conn, String text) {
            Integer me = conn.getAttachment();
            if (me == null) {
                return;
            }
            JsonObject frame = new JsonParser().parse(text).getAsJsonObject();
            int cmd = i(frame, "cmd");
            JsonObject content = frame.has("content")
                    ? new JsonParser().parse(frame.get("content").getAsString()).getAsJsonObject() : new JsonObject();
            if (cmd == 4) {
                chat(me, i(frame, "receiver"), content);
            } else if (cmd == 6) {
                String url = s(frame, "url");
                Object reply = answer(url, me, content);
                if (reply != null) {
                    conn.send(frame(6, url, 0, me, reply));
                }
            } else if (cmd == 3) {
                conn.close(CloseFrame.NORMAL, "CloseMessage");
            }
        }

        private void chat(int from, int to, JsonObject content) {
            Msg m = new Msg(from, to, s(content, "content"), i(content, "type"), ShopRoutes.now());
            synchronized (HISTORY) {
                HISTORY.add(m);
            }
            send(to, frame(4, null, from, to, item(m, to)));
            send(from, frame(4, "sendSuccess", from, to, item(m, from)));
        }

        private Object answer(String url, int me, JsonObject content) {
            switch (url) {
                case "getSSOIdUserAndRecord": {
                    Members.Member m = Members.byId(i(content, "topic"));
                    if (m == null) {
                        return obj("code", 404);
                    }
                    boolean friend;
                    synchronized (FRIENDS) {
                        friend = FRIENDS.getOrDefault(me, new HashSet<>()).contains(m.getId());
                    }
                    return obj("code", 200, "data", obj("id", m.getId(), "username", m.getNickname(),
                            "avatar", m.getAvatar(), "freind", friend));
                }
                case "pageNowRecord": {
                    int fromId = i(content, "fromid");
                    int toId = i(content, "toId");
                    List<Msg> all = new ArrayList<>();
                    synchronized (HISTORY) {
                        for (Msg m : HISTORY) {
                            if ((m.from == fromId && m.to == toId) || (m.from == toId && m.to == fromId)) {
                                all.add(m);
                            }
                        }
                    }
                    int limit = i(content, "limit");
                    int start = content.has("start") ? i(content, "start") : Math.max(0, all.size() - limit);
                    List<Object> items = new ArrayList<>();
                    for (Msg m : all.subList(start, Math.min(all.size(), start + limit))) {
                        items.add(item(m, fromId));
                    }
                    return obj("code", 200, "data", obj("totalCount", all.size(), "start", start, "bool", start > 0,
                            "items", items));
                }
                case "getFriends": {
                    int fromId = i(content, "fromid");
                    int toId = i(content, "toId");
                    synchronized (FRIENDS) {
                        FRIENDS.computeIfAbsent(fromId, k -> new HashSet<>()).add(toId);
                        FRIENDS.computeIfAbsent(toId, k -> new HashSet<>()).add(fromId);
                    }
                    return null;
                }
                case "selectRecord": {
                    int reader = i(content, "fromid");
                    int sender = i(content, "toId");
                    synchronized (HISTORY) {
                        for (Msg m : HISTORY) {
                            if (m.from == sender && m.to == reader) {
                                m.read = true;
                            }
                        }
                    }
                    send(sender, frame(6, "readMessage", reader, sender, obj()));
                    return obj("code", 200);
                }
                default:
                    return null;
            }
        }

        /** A message as the member viewer sees it. */
        private static Map<String, Object> item(Msg m, int viewer) {
            Members.Member sender = Members.byId(m.from);
            return obj("content", m.content, "type", m.type, "created", m.created,
                    "avatar", sender == null ? "" : sender.getAvatar(), "issend", m.from == viewer, "state", m.read);
        }

        private static String frame(int cmd, String url, int sender, int receiver, Object content) {
            Map<String, Object> f = obj("cmd", cmd, "sender", sender, "receiver", receiver);
            if (url != null) {
                f.put("url", url);
            }
            f.put("content", RestServer.GSON.toJson(content));
            return RestServer.GSON.toJson(f);
        }

        private void send(int member, String text) {
            List<WebSocket> to;
            synchronized (online) {
                to = new ArrayList<>(online.getOrDefault(member, new HashSet<>()));
            }
            for (WebSocket c : to) {
                if (c.isOpen()) {
                    c.send(text);
                }
            }
        }
    }

    // ------------------------------------------------------------------ for tests

    /** Whether the two members are friends. */
    public static boolean friends(int a, int b) {
        synchronized (FRIENDS) {
            return FRIENDS.getOrDefault(a, new HashSet<>()).contains(b);
        }
    }

    /** How many messages from one member to another are stored, and how many of them are read. */
    public static int[] sent(int from, int to) {
        int n = 0;
        int read = 0;
        synchronized (HISTORY) {
            for (Msg m : HISTORY) {
                if (m.from == from && m.to == to) {
                    n++;
                    if (m.read) {
                        read++;
                    }
                }
            }
        }
        return new int[]{n, read};
    }

    private static int i(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    private static String s(JsonObject o, String k) {
        return o.get(k).getAsString();
    }
}
