/*
 * Abstract base whose subclasses supply a Throwable, read out through ThrowableHelper.
 */
package failure;

public abstract class ThrowableSource {
    protected ThrowableSource() {
    }

    protected abstract Throwable getThrowable();

}
