// Stand-in for Baidu Push (com.baidu.android.pushservice): binds a per-install channel and polls api.rental.example/push/poll every 1 s.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.easemob.chat.EMChatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PushManager {
    private static final String POLL_URL = "http://api.rental.example/push/poll";
    private static volatile Object generation;

    /**
     * Makes (once per install) and keeps a channel id, broadcasts onBind to the app's receiver, and
     * starts the poller; an earlier startWork's poller stops.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        final Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
        String id = prefs.getString("channel_id", null);
        if (id == null) {
            // The channel id is made locally from a random UUID instead of being assigned by
            // Baidu's push service, and loginType is ignored.
            id = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString("channel_id", id).commit();
        }
        final String channelId = id;
        final Object g = new Object();
        generation = g;
        broadcast(app, g, new Intent(PushMessageReceiver.ACTION_RECEIVE).putExtra("method", "onBind")
                .putExtra("error_code", 0).putExtra("app_id", apiKey).putExtra("user_id", channelId)
                .putExtra("channel_id", channelId).putExtra("request_id", UUID.randomUUID().toString()));
        Thread t = new Thread(() -> {
            while (generation == g) {
                JSONArray a = poll(channelId);
                for (int i = 0; a != null && i < a.length(); i++) {
                    JSONObject m = a.optJSONObject(i);
                    broadcast(app, g, new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("method", "onMessage")
                            .putExtra("message", m.toString()).putExtra("custom_content", m.optString("custom_content")));
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "baidu-push-poll");
        t.setDaemon(true);
        t.start();
    }

    private static void broadcast(final Context app, final Object g, final Intent intent) {
        intent.setPackage(app.getPackageName());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (generation == g) app.sendBroadcast(intent);
        });
    }

    private static JSONArray poll(String channelId) {
        try {
            JSONObject r = EMChatManager.post(POLL_URL, new JSONObject().put("channel_id", channelId));
            return r == null ? null : r.optJSONArray("messages");
        } catch (JSONException e) {
            return null;
        }
    }
}
