/*
 * Each call appends one weak entry, so adding the same activity twice gives two entries.
 */
package com.wellebex.driver.stack;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's activities in the order they were created. Held weakly, so a finished activity can
 * still be collected.
 */
public class ActivityStack {

    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}
