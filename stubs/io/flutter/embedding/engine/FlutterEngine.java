package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

/**
 * Stand-in for the Flutter embedding's FlutterEngine: its messenger and its navigation channel.
 * The Dart side of its messenger is played by whoever holds the engine (see DartExecutor).
 */
public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();

    /**
     * Takes no Context and is package-private, unlike Flutter's public constructors, so outside
     * this package engines come from FlutterEngineGroup.
     */
    FlutterEngine() {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    /**
     * Shuts the engine down: its Dart side reaches no native handler any more.
     */
    public void destroy() {
        dartExecutor.onDetachedFromJNI();
    }
}
