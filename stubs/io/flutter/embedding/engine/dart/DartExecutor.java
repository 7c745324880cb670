package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flutter embedding's DartExecutor, an engine's BinaryMessenger. No Dart runs:
 * whoever holds the engine plays the Dart side, sending on a channel with sendFromDart and reading
 * what native code sent with receivedByDart.
 */
public class DartExecutor implements BinaryMessenger {

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, List<Object>> received = new HashMap<>();

    /**
     * Returns the executor itself, where Flutter's returns a separate messenger that wraps it.
     */
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, Object message) {
        // Only records the message for receivedByDart, where Flutter's executor hands it to the
        // running Dart code.
        received.computeIfAbsent(channel, name -> new ArrayList<>()).add(message);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void onDetachedFromJNI() {
        handlers.clear();
    }

    /**
     * The Dart side sends a message to the handler that native code set on the channel. With no
     * handler the reply is null, as Flutter answers a channel that nothing listens on.
     */
    public void sendFromDart(String channel, Object message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    /**
     * What native code has sent to the Dart side on the channel, oldest first.
     */
    public List<Object> receivedByDart(String channel) {
        return received.getOrDefault(channel, new ArrayList<>());
    }

    public static class DartEntrypoint {

        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
