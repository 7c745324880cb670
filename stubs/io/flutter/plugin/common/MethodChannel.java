package io.flutter.plugin.common;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Stand-in for Flutter's MethodChannel: method calls on one named channel of a BinaryMessenger.
 * A handler's answer is the reply: the value given to success, or null for notImplemented; a
 * handler that throws is answered with its exception, as Flutter answers with an error.
 */
public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, new MethodCall(method, arguments));
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            try {
                // Calls arrive as MethodCall objects; Flutter decodes ByteBuffers with the
                // channel's codec.
                handler.onMethodCall((MethodCall) message, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(result);
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                reply.reply(e);
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(@NonNull MethodCall call, @NonNull Result result);
    }

    /**
     * Flutter's Result also has error, which this stub lacks.
     */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
