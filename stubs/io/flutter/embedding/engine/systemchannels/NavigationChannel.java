package io.flutter.embedding.engine.systemchannels;

/**
 * Stand-in for the Flutter embedding's NavigationChannel: keeps the route a page starts at.
 */
public class NavigationChannel {

    private String initialRoute = "/";

    /**
     * Only stores the route, where Flutter's channel sends it to Dart as a method call.
     */
    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    public String getInitialRoute() {
        return initialRoute;
    }
}
