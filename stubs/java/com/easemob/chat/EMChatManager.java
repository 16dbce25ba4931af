// Stand-in for EaseMob 2.x (com.easemob.chat): login, send and a 1 s poller over the chat relay at api.rental.example/im.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State is changed only on the main looper; network calls run on daemon threads. Callbacks and
 * events are delivered on the main looper.
 */
public class EMChatManager {
    static final String RELAY = "http://api.rental.example/im/";
    private static final EMChatManager INSTANCE = new EMChatManager();
    private static final ExecutorService NET = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "easemob-net");
        t.setDaemon(true);
        return t;
    });

    private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final Map<String, Hashtable<String, EMConversation>> accounts =
            new HashMap<String, Hashtable<String, EMConversation>>();
    /** Identifies the current login; a poller runs while its session is still this one. */
    private volatile Object session;
    private int generation;
    private String user;
    private String password;

    public static EMChatManager getInstance() { return INSTANCE; }

    synchronized void reset() {
        generation++;
        session = null;
        user = null;
        password = null;
        listeners.clear();
        accounts.clear();
    }

    public String getCurrentUser() { return user; }

    /** Checks user (app user id) and password (its accesstoken) with /im/login, then starts polling. */
    public void login(final String username, final String pwd, final EMCallBack callback) {
        // The real SDK calls the login callback on its own worker thread. This stub posts it to
        // the main looper instead, and it drops a login that finishes after a later EMChat.init
        // without calling back at all.
        final int g = generation;
        NET.execute(() -> {
            final JSONObject r = post(RELAY + "login", credentials(username, pwd));
            onMain(() -> {
                if (g != generation) return;
                if (r != null && r.optBoolean("ok")) {
                    user = username;
                    password = pwd;
                    final Object s = new Object();
                    session = s;
                    Thread t = new Thread(() -> poll(s, username, pwd), "easemob-poll");
                    t.setDaemon(true);
                    t.start();
                    if (callback != null) callback.onSuccess();
                } else if (callback != null) {
                    callback.onError(r == null ? -1 : 202, r == null ? "network error" : r.optString("error"));
                }
            });
        });
    }

    /** Stops polling and forgets the account (its conversations stay for a later login). */
    public void logout() {
        session = null;
        user = null;
        password = null;
    }

    public synchronized void registerEventListener(EMEventListener listener) {
        listeners.put(listener, null);
    }

    /** Registers (or re-registers) the listener for the given events only. */
    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        listeners.put(listener, events == null ? null : Arrays.asList(events));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    /** The conversations of the logged-in account, keyed by peer. */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        String key = user == null ? "" : user;
        Hashtable<String, EMConversation> t = accounts.get(key);
        if (t == null) accounts.put(key, t = new Hashtable<String, EMConversation>());
        return t;
    }

    public synchronized EMConversation getConversation(String username) {
        Hashtable<String, EMConversation> t = getAllConversations();
        EMConversation c = t.get(username);
        if (c == null) t.put(username, c = new EMConversation(username));
        return c;
    }

    public synchronized int getUnreadMsgsCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) n += c.getUnreadMsgCount();
        return n;
    }

    /** Stores the message in the conversation with its receiver and posts it to /im/send. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String u = user;
        final String p = password;
        message.from = u;
        message.msgTime = System.currentTimeMillis();
        message.direct = EMMessage.Direct.SEND;
        message.status = EMMessage.Status.INPROGRESS;
        // Conversations live only in this in-memory map, which reset empties; the real SDK also
        // stores messages in its local database.
        getConversation(message.getTo()).addMessage(message);
        NET.execute(() -> {
            JSONObject r = null;
            try {
                r = u == null ? null : post(RELAY + "send", credentials(u, p).put("message", message.toJson()));
            } catch (Exception ignored) {
            }
            final boolean ok = r != null && r.optBoolean("ok");
            final String error = u == null ? "not logged in" : r == null ? "network error" : r.optString("error");
            onMain(() -> {
                message.status = ok ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
                if (callback == null) return;
                if (ok) callback.onSuccess();
                else callback.onError(-1, error);
            });
        });
    }

    private void poll(Object s, String u, String p) {
        while (session == s) {
            JSONObject r = post(RELAY + "poll", credentials(u, p));
            JSONArray a = r == null ? null : r.optJSONArray("messages");
            for (int i = 0; a != null && i < a.length(); i++) {
                final EMMessage m = EMMessage.fromJson(a.optJSONObject(i));
                onMain(() -> {
                    if (session == s) receive(m);
                });
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A message from a peer without a conversation first raises EventConversationListChanged (no data). */
    private void receive(EMMessage m) {
        boolean isNew;
        synchronized (this) {
            isNew = !getAllConversations().containsKey(m.getFrom());
            getConversation(m.getFrom()).addMessage(m);
        }
        if (isNew) dispatch(new EMNotifierEvent(EMNotifierEvent.Event.EventConversationListChanged, null));
        dispatch(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, m));
    }

    private void dispatch(EMNotifierEvent event) {
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        synchronized (this) {
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : listeners.entrySet()) {
                if (e.getValue() == null || e.getValue().contains(event.getEvent())) targets.add(e.getKey());
            }
        }
        for (EMEventListener l : targets) l.onEvent(event);
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static JSONObject credentials(String u, String p) {
        try {
            return new JSONObject().put("username", u).put("password", p);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** POSTs the JSON to the replacement server's relay (chat here, push in PushManager); null on any failure. */
    public static JSONObject post(String url, JSONObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                if (c.getResponseCode() != 200) return null;
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    in.transferTo(buf);
                }
                return new JSONObject(buf.toString("UTF-8"));
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
