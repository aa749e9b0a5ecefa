package com.dornevan.yyxq.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the window behind a popup window.
 */
public class InitPopWindow {

    /**
     * Sets the activity window's alpha: 0.5f dims it while a popup shows, 1f restores it.
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
