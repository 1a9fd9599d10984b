package com.fennotix.wonder_3.util2;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * The sizes of the system bars of the activity's screen: the status bar height and whether, where
 * and how big the navigation bar is.
 */
public class SystemBarConfig {
    private final boolean inPortrait;
    private final int statusBarHeight;
    private final boolean hasNavigationBar;
    private final int navigationBarHeight;
    private final int navigationBarWidth;
    private final float smallestWidthDp;

    public SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNav) {
        Resources res = activity.getResources();
        inPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        DisplayMetrics metrics = res.getDisplayMetrics();
        smallestWidthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        statusBarHeight = dimension(res, "status_bar_height");
        hasNavigationBar = hasNavBar(activity);
        navigationBarHeight = hasNavigationBar
                ? dimension(res, inPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
        navigationBarWidth = hasNavigationBar ? dimension(res, "navigation_bar_width") : 0;
    }

    private static int dimension(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * A navigation bar shows when the system says so; the qemu.hw.mainkeys property overrides it
     * ("1": hardware keys, no bar; "0": a bar).
     */
    private static boolean hasNavBar(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = res.getBoolean(id);
            if ("1".equals(SystemBarTint.hardwareKeysProp)) {
                hasNav = false;
            } else if ("0".equals(SystemBarTint.hardwareKeysProp)) {
                hasNav = true;
            }
            return hasNav;
        }
        return Build.VERSION.SDK_INT >= 14 && !ViewConfiguration.get(activity).hasPermanentMenuKey();
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public boolean hasNavigationBar() {
        return hasNavigationBar;
    }

    /**
     * On a phone in landscape the navigation bar stands at the right side.
     */
    public boolean isNavigationAtBottom() {
        return smallestWidthDp >= 600 || inPortrait;
    }

    public int getNavigationBarWidth() {
        return navigationBarWidth;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }
}
