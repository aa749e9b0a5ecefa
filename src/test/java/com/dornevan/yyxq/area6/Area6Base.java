package com.dornevan.yyxq.area6;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevan.yyxq.AppTestBase;
import com.google.gson.JsonObject;

/** Helpers of the wallet and loan tests: lists laid out so their rows exist, texts found and clicked, stand-in rows. */
abstract class Area6Base extends AppTestBase {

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

    /** The first view under root showing exactly this text, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last activity started since the previous call (earlier ones, e.g. from logging in, are skipped). */
    Intent lastStarted() {
        Intent last = null;
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            last = i;
        }
        return last;
    }

    JsonObject member() {
        return standIn.backend.db.find("members", "MemLoginID", "13800000000");
    }
}
