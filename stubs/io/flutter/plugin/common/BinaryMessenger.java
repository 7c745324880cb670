package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's BinaryMessenger: messages on named channels between native code and the
 * Dart side, as plain objects where Flutter sends encoded bytes.
 */
public interface BinaryMessenger {

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }

    /**
     * One-way only, where Flutter's messenger also has a send that takes a BinaryReply for the
     * answer.
     */
    void send(String channel, Object message);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
