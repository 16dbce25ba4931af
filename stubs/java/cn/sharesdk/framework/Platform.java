// Stand-in for ShareSDK (cn.sharesdk.framework): a sign-in platform whose authorize() always succeeds.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() { return name; }

    public PlatformDb getDb() { return db; }

    public void SSOSetting(boolean disable) {}

    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }

    /** Later, on the main looper: onComplete(this, ACTION_AUTHORIZING, empty map). */
    public void authorize() {
        final PlatformActionListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>()));
    }
}
