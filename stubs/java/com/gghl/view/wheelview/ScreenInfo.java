// Stand-in for the wheel date picker helper (com.gghl.view.wheelview): the screen size in pixels.
package com.gghl.view.wheelview;

import android.app.Activity;

public class ScreenInfo {
    private final Activity activity;

    public ScreenInfo(Activity activity) { this.activity = activity; }

    public int getHeight() { return activity.getResources().getDisplayMetrics().heightPixels; }
}
