/*
 * Starts the app under Robolectric the way the launcher does and checks that MainActivity resumes,
 * shows a Flutter page and acts on a "work" call from Dart. engineOf and callFromDart are also
 * used by ServicesTest: the first finds a cached Flutter engine by route, the second plays a Dart
 * method call on one of its channels and returns the reply. describe flattens a view tree into one
 * line for printing and matching.
 */
package com.wellebex.driver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.wellebex.driver.constant.Constant;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app starts as a driver starts it: MyApplication, then the launcher MainActivity. Run alone
 * (see README), it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Plays the Dart side: calls a method on a channel of the engine and returns the reply. */
    public static Object callFromDart(DartExecutor executor, String channel, String method, Object arguments) {
        List<Object> replies = new ArrayList<>();
        // An empty list afterwards means the handler never replied; the string "no reply" keeps
        // that apart from a reply of null.
        executor.sendFromDart(channel, new MethodCall(method, arguments), replies::add);
        return replies.isEmpty() ? "no reply" : replies.get(0);
    }

    public static DartExecutor engineOf(String route) {
        // The cache key is String.valueOf(route.hashCode()); for a route with no cached engine,
        // get returns null and this line throws.
        return FlutterEngineCache.getInstance().get(String.valueOf(route.hashCode())).getDartExecutor();
    }

    /**
     * Walks the tree depth first: class name, quoted text for TextViews, then children in
     * brackets, e.g. FrameLayout [TextView "Hi"].
     */
    static String describe(View view) {
        StringBuilder text = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof TextView) text.append(" \"").append(((TextView) view).getText()).append('"');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(i == 0 ? " [" : ", ").append(describe(group.getChildAt(i)));
            }
            // Groups with no children get no brackets, since the opening one is written only
            // before the first child.
            if (group.getChildCount() > 0) text.append(']');
        }
        return text.toString();
    }

    @Test
    public void appStartsOnTheFlutterHomePage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);

        // setup drives the activity through create, start, post-create, resume and becoming
        // visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        View content = activity.findViewById(android.R.id.content);
        System.out.println("MainActivity shows: " + describe(content));
        // Passes only if some TextView in the tree has a text containing "Flutter page /".
        assertTrue(describe(content).contains("Flutter page /"));

        DartExecutor home = engineOf(MyApplication.FLUTTER_HOME_PAGE);
        // The handler must reply, and with null; a missing reply would give "no reply" and fail.
        assertNull(callFromDart(home, Constant.CHANNEL_HOME_PAGE, "work", 1));
        assertEquals(1, MainActivity.getWorkStatus());
        // Status 1 also starts ForegroundService.
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
