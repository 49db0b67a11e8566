/*
 * Keeps one process-wide list of activities, filled and emptied through package-private add and
 * remove calls, so callers can count the activities, finish every one, or finish only the login
 * screens.
 */
package com.lantatia.emulian.core;

import android.app.Activity;

import com.lantatia.emulian.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static ActivityStack instance;
    private List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    /**
     * Lazily creates the single instance on first call.
     */
    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    void addActivity(final Activity activity) {
        activities.add(activity);
    }

    void removeActivity(final Activity activity) {
        activities.remove(activity);
    }

    public int getActivityCount() {
        return activities.size();
    }

    public void finishAll() {
        for (Activity a : activities)
            a.finish();
    }

    public void finishLoginActivities() {
        // Calling finish() does not remove an entry here; the list only shrinks through
        // removeActivity.
        for (Activity a : activities)
            if (a instanceof LoginActivity)
                a.finish();
    }
}
