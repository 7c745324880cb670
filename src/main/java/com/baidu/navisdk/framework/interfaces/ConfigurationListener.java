/*
 * A single callback: implementers get the whole new Configuration and read whichever fields they
 * react to.
 */
package com.baidu.navisdk.framework.interfaces;

import android.content.res.Configuration;

/**
 * Told of a configuration change, such as a turn between portrait and landscape.
 */
public interface ConfigurationListener {

    void onConfigurationChanged(Configuration newConfig);
}
