// Stand-in for StatusBarUtil: sets the status bar through the window.
package com.jaeger.library;

import android.app.Activity;
import android.view.*;

public class StatusBarUtil {
    public static void setColor(Activity a, int color) {
        a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        a.getWindow().setStatusBarColor(color);
    }

    public static void setLightMode(Activity a) { addUiFlags(a, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); }

    public static void setTranslucentForImageViewInFragment(Activity a, View needOffsetView) {
        setColor(a, 0);
        addUiFlags(a, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private static void addUiFlags(Activity a, int flags) {
        View d = a.getWindow().getDecorView();
        d.setSystemUiVisibility(d.getSystemUiVisibility() | flags);
    }
}
