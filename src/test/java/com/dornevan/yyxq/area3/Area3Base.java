package com.dornevan.yyxq.area3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dornevan.yyxq.AppTestBase;

import org.robolectric.shadows.ShadowToast;

/** Helpers of the shop, station and coupon tests: the device in Wuhan, lists laid out, popups and started screens. */
abstract class Area3Base extends AppTestBase {

    /** The position and station MainActivity stores after a fix at the first seed station. */
    void inWuhan() {
        prefs().edit().putString("Latitude", "30.5928").putString("Longitude", "114.3055")
                .putString("city", "武汉市").putString("cityName", "wh01").commit();
    }

    /** Lays a list out tall enough for its rows and returns its row count. */
    static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int i) {
        rows(list);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

    /** The last activity started since the previous call (earlier ones are skipped). */
    Intent lastStarted() {
        Intent last = null;
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            last = i;
        }
        return last;
    }
}
