/*
 * Static entry point for fetching the Throwable held by any ThrowableSource.
 */
package failure;

public final class ThrowableHelper {

    public static Throwable getThrowable(ThrowableSource source) {
        return source.getThrowable();
    }
}
