package com.dornevan.yyxq.area3;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dornevan.yyxq.AppTestBase;

import org.robolectric.shadows.ShadowToast;

/** Helpers of the shop, station and coupon tests: the device in Wuhan, lists laid out, popups and started screens. */
abstract class Area3Base extends AppTestBase {

    /** The position and station MainActivity stores after a fix at the first seed station. */
    void inWuhan() {
        prefs().edit().putString("Latitude", "30.5928").putString("Longitude", "114.3055")
                .putString("city", "武汉市").putString("cityName", "wh01").commit();
    }

    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The content of the popup window shown last. */
    View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

}
