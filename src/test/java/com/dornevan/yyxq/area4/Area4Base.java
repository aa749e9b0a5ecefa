package com.dornevan.yyxq.area4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevan.yyxq.AppTestBase;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the car-service and order tests: lists laid out, rows and texts found, dialogs answered, stand-in rows. */
abstract class Area4Base extends AppTestBase {

    /** Logs in, then waits once more: the member's profile is fetched after the login answer, and a busy machine can leave it in flight. */
    @Override
    protected void login() {
        super.login();
        settle();
        assertEquals("13800000000", prefs().getString("name", ""));
    }

    /** Lays a list out tall enough for its rows and returns its row count. */
    static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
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

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the positive button of the dialog shown last. */
    void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The last activity started since the previous call (earlier ones, e.g. from logging in, are skipped). */
    Intent lastStarted() {
        Intent last = null;
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            last = i;
        }
        return last;
    }

    /** Hands a result to the activity as if the screen it started had finished with it. */
    void result(Activity a, Intent started, int code, Intent data) {
        shadowOf(a).receiveResult(started, code, data);
        settle();
    }

    JsonObject order(String guid) {
        return standIn.backend.db.find("orders", "Guid", guid);
    }

    JsonObject member() {
        return standIn.backend.db.find("members", "MemLoginID", "13800000000");
    }
}
