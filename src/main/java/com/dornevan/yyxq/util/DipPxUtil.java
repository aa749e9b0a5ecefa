/*
 * Converts dp to pixels and reads screen sizes from the resources' display metrics.
 */
package com.dornevan.yyxq.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Unit conversion and screen sizes in pixels.
 */
public class DipPxUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density
        // 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen width (x) and height (y).
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getAppWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height without the status bar.
     */
    public static int getAppHeith(Context context) {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // The status bar height is looked up by name as a platform dimension. If it is not found,
        // the id is 0 and the full height is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            height -= context.getResources().getDimensionPixelSize(id);
        }
        return height;
    }
}
