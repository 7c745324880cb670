/*
 * Abstract callback type whose single method takes a boolean value; subclasses supply the
 * handling.
 */
package app.compat;

public abstract class BooleanListener {
   public abstract void onChanged(boolean value);
}
