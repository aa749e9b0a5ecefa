package com.dornevan.yyxq.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether another app (a map app, for navigation) is installed.
 */
public class AppInstalled {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
