/*
 * Hooks a host calls on a page in order: createView first, which returns the page's view, then
 * start, resume, pause, stop and destroy; bundle and container may be null.
 */
package com.baidu.navisdk.framework.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The lifecycle that a navigation page follows: its view is created, then it starts, resumes,
 * pauses, stops and is destroyed with its host.
 */
public interface LifecycleCallbacks {

    View createView(Activity activity, @Nullable Bundle bundle, @Nullable View containerView);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
