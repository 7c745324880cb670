package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Stand-in for the Flutter embedding's FlutterEngineGroup: makes engines that start at a given
 * route. No Dart runs in them.
 */
public class FlutterEngineGroup {

    public FlutterEngineGroup(Context context) {
    }

    /**
     * Ignores the context and entrypoint, where Flutter's group runs that entrypoint's Dart code.
     */
    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint dartEntrypoint, String initialRoute) {
        FlutterEngine engine = new FlutterEngine();
        engine.getNavigationChannel().setInitialRoute(initialRoute);
        return engine;
    }
}
