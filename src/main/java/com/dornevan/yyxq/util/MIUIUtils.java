package com.dornevan.yyxq.util;

import android.text.TextUtils;

/**
 * Whether the device runs MIUI, told by the system property MIUI sets.
 */
public class MIUIUtils {

    public static boolean isMIUI() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String version = (String) properties.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return !TextUtils.isEmpty(version);
        } catch (Exception e) {
            return false;
        }
    }
}
