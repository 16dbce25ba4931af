// Stand-in for EaseMob 2.x (com.easemob.chat): SDK entry; init starts a fresh chat state (earlier pollers stop).
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() { return INSTANCE; }

    /** Drops any login, conversations and listeners of an earlier init (a new Application). */
    public void init(Context context) { EMChatManager.getInstance().reset(); }

    public void setAppInited() {}

    public void setDebugMode(boolean debug) {}

    public void setAutoLogin(boolean autoLogin) {}

    public boolean isLoggedIn() { return EMChatManager.getInstance().getCurrentUser() != null; }
}
