// Stand-in for the EaseMob demo helper (com.easemob.applib.controller): holds the app context and the notifier.
package com.easemob.applib.controller;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public abstract class HXSDKHelper {
    private static HXSDKHelper instance;
    protected Context appContext;
    private final Notifier notifier = new Notifier();

    protected HXSDKHelper() { instance = this; }

    public static HXSDKHelper getInstance() { return instance; }

    /**
     * This stub only keeps the application context; the demo helper's onInit also initialises
     * EMChat and its options.
     */
    public synchronized boolean onInit(Context context) {
        appContext = context.getApplicationContext();
        return true;
    }

    public Notifier getNotifier() { return notifier; }

    /** The foreground chat screen; nothing here reads the stack. */
    public void pushActivity(Activity activity) {
    }

    public void popActivity(Activity activity) {
    }

    /** New-message alerts: a vibration (no tone here), or a status-bar notification. */
    public class Notifier {
        public void viberateAndPlayTone(EMMessage message) {
            if (appContext == null) return;
            Vibrator v = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) v.vibrate(new long[] {0, 180, 80, 120}, -1);
        }

        public void onNewMsg(EMMessage message) {
            if (appContext == null) return;
            NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("chat", "chat", NotificationManager.IMPORTANCE_DEFAULT));
            String text = message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
            Notification n = new Notification.Builder(appContext, "chat").setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(message.getFrom()).setContentText(text).setAutoCancel(true).build();
            nm.notify(String.valueOf(message.getFrom()).hashCode(), n);
            viberateAndPlayTone(message);
        }
    }
}
