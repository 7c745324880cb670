package io.flutter.embedding.engine.loader;

/**
 * Stand-in for the Flutter embedding's FlutterLoader: names the folder that holds the app's Dart
 * bundle, Flutter's default one. No bundle is loaded.
 */
public final class FlutterLoader {

    /**
     * Returns the fixed name with no initialization, where Flutter's loader needs
     * startInitialization to have run first.
     */
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
