/*
 * Counts activities between onActivityStarted and onActivityStopped. When a stop brings the count
 * to zero, WindowConService is started with MainActivity's work status, and every start stops it
 * again. The static windowShown flag is set by showWindow and cleared on each start, and
 * updateWindow checks it before restarting the service with a newer status. The count only holds
 * if this handler is registered with the Application before any activity starts.
 */
package com.wellebex.driver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellebex.driver.navi.NaviGuideActivity;

/**
 * Foreground and background handling. When the app's last started activity stops, the app is in
 * the background and the floating window shows the driver's status; when an activity starts again,
 * the window goes. NaviGuideActivity shows its own status-3 window in onPause and stops it in
 * onStart, so its stop is left to it.
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities started and not yet stopped; zero means none is visible.
     */
    private int startedActivities = 0;

    /**
     * True while the window that this handler started shows the driver's status.
     */
    private static boolean windowShown = false;

    /**
     * Lets the window that this handler shows follow the driver's status.
     */
    public static void updateWindow(Context context) {
        if (windowShown) {
            showWindow(context);
        }
    }

    private static void showWindow(Context context) {
        Intent intent = new Intent(context, WindowConService.class);
        // Read at every call, and startService on a running service delivers this new intent
        // again, so updateWindow refreshes the status shown.
        intent.putExtra("status", MainActivity.getWorkStatus());
        context.startService(intent);
        windowShown = true;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Cleared first, so updateWindow no longer restarts the service stopped here.
        windowShown = false;
        activity.stopService(new Intent(activity, WindowConService.class));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Going from A to B starts B before A stops, so the count goes 1, 2, 1 and never reaches
        // zero.
        startedActivities--;
        // An activity stopped only to be recreated, as on rotation, leaves the app in the foreground.
        if (startedActivities == 0 && !activity.isChangingConfigurations() && !(activity instanceof NaviGuideActivity)) {
            showWindow(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
