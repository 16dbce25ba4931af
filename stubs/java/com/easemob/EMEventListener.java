// Stand-in for EaseMob 2.x (com.easemob): receives chat events (on the main looper here).
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
