package com.dornevan.yyxq.area4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dornevan.yyxq.AppTestBase;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the car-service and order tests: lists laid out, rows and texts found, dialogs answered, stand-in rows. */
abstract class Area4Base extends AppTestBase {

    /** Taps the positive button of the dialog shown last. */
    void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Hands a result to the activity as if the screen it started had finished with it. */
    void result(Activity a, Intent started, int code, Intent data) {
        shadowOf(a).receiveResult(started, code, data);
        settle();
    }

    JsonObject order(String guid) {
        return standIn.backend.db.find("orders", "Guid", guid);
    }

}
