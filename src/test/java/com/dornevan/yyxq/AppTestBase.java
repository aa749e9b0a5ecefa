package com.dornevan.yyxq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
     * deliver. The app's requests start on background threads, so a request the looper has just
     * sent may not have arrived yet: quiet counts only from now on, and must hold for 200 ms. An
     * answer the stand-in has sent may still be read and parsed on the app's request thread, so
     * that thread must be waiting for work too.
     */
    protected void settle() {
        long start = System.currentTimeMillis();
        long end = start + 15000;
        long calmSince = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            long now = System.currentTimeMillis();
            if (now - start >= 400 && standIn.backend.quiet(300) && requestThreadWaits()
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                if (calmSince == 0) {
                    calmSince = now;
                } else if (now - calmSince >= 200) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            } else {
                calmSince = 0;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean requestThreadWaits() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("HttpClient") && thread.getState() != Thread.State.WAITING) {
                return false;
            }
        }
        return true;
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
        settleUntil(() -> prefs().getBoolean("login", false)); // the profile answer may still be on its way
    }

    /** Settles until the condition holds (answers handed over by the screens' own threads), at most 15 s. */
    protected void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        settle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            settle();
        }
    }

    /**
     * The last activity started since the previous call (earlier ones, e.g. from logging in, are skipped).
     * Robolectric hands started activities out newest first, so the first one is kept and the rest drained.
     */
    protected Intent lastStarted() {
        Intent last = nextStarted();
        while (nextStarted() != null) {
            // an earlier start
        }
        return last;
    }

    /** The seed member's row in the stand-in. */
    protected JsonObject member() {
        return standIn.backend.db.find("members", "MemLoginID", "13800000000");
    }

    /** Lays a list out tall enough for all its rows and returns its row count. */
    protected static int rows(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        if (list instanceof RecyclerView) {
            return ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
        }
        return list.getChildCount();
    }

    /** Row i of a list laid out by rows(). */
    protected static View row(ViewGroup list, int i) {
        rows(list);
        return list instanceof RecyclerView ? ((RecyclerView) list).findViewHolderForAdapterPosition(i).itemView : list.getChildAt(i);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root showing exactly this text, or null. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
