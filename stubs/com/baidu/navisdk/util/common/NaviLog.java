package com.baidu.navisdk.util.common;

import android.util.Log;

/**
 * Stand-in for the navigation SDK's log: a logger that writes to Android's log, enabled where the
 * debug level is set for its tag.
 */
public class NaviLog {

    public static final NaviLog COMMON = new NaviLog("NaviLog.COMMON");

    private final String tag;

    private NaviLog(String tag) {
        this.tag = tag;
    }

    public boolean isEnabled() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void e(String tag, String message) {
        Log.e(tag, message);
    }
}
