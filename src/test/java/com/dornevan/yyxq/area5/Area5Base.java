package com.dornevan.yyxq.area5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevan.yyxq.AppTestBase;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Db;

/** Helpers of the account and personal-centre tests: screens started as the app starts them, typing, lists laid out. */
abstract class Area5Base extends AppTestBase {
    static final String MEMBER = "13800000000";

    <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        pause(200);
        settle();
        return a;
    }

    /** The last activity started since the previous call, checked to be of that class. */
    Intent started(Class<?> screen) {
        Intent last = lastStarted();
        if (last == null || !last.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + last);
        }
        return last;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void clickOn(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Answers the latest AlertDialog with its positive button. */
    void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The code the stand-in's SMS gateway last sent to that number. */
    String smsCode(String mobile) {
        return Db.str(standIn.backend.db.find("sms_codes", "Mobile", mobile), "Code");
    }

    JsonObject member(String id) {
        return standIn.backend.db.find("members", "MemLoginID", id);
    }

    static int resultCode(Activity a) {
        return shadowOf(a).getResultCode();
    }
}
