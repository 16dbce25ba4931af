// Stand-in for Umeng update (com.umeng.update): an update check always reports "no update" on the main looper.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {}

    public static void setUpdateAutoPopup(boolean autoPopup) {}

    public static void setUpdateListener(UmengUpdateListener l) { listener = l; }

    public static void showUpdateDialog(Context context, UpdateResponse response) {}

    /** Later, on the main looper, tells the listener set now: UpdateStatus.No with a response without update. */
    public static void update(Context context) {
        final UmengUpdateListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onUpdateReturned(UpdateStatus.No, new UpdateResponse()));
    }
}
