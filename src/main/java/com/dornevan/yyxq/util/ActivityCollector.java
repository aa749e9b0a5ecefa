/*
 * Holds a static list of live activities so finishAll can close them together. Adding and removing
 * entries is left to the activities' own lifecycle calls.
 */
package com.dornevan.yyxq.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, registered by the base activities from onCreate to onDestroy.
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // The loop runs over a copy, so removeActivity calls during finishing cannot change the
        // list mid-loop. Activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
