package com.dornevan.yyxq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Starts the backend stand-in for each test and waits for the app's answers to arrive. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stopStandIn() {
        settle();
        standIn.close();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /**
     * Runs the main looper until the stand-in has been quiet for a while and no answer is left to
     * deliver. The app's requests start on background threads, so quiet counts only from now on.
     */
    protected void settle() {
        long start = System.currentTimeMillis();
        long end = start + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() - start >= 400 && standIn.backend.quiet(300)
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Clicks a view and lets ButterKnife's debounce and the answers run. */
    protected void click(View view) {
        view.performClick();
        settle();
    }

    /** Logs the seed member 13800000000 / abc123 in through UserLogin as the app does; leaves the preferences it writes. */
    protected void login() {
        UserLogin screen = Robolectric.buildActivity(UserLogin.class).setup().get();
        settle();
        ((EditText) screen.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_password)).setText("abc123");
        click(screen.findViewById(R.id.bt_login));
        long end = System.currentTimeMillis() + 15000; // the answers may still be on their way when click() settles
        while (!prefs().getBoolean("login", false) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            settle();
        }
    }

    protected Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
