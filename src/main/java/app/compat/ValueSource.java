/*
 * Abstract source giving a character sequence and a separate integer length, both defined by
 * subclasses.
 */
package app.compat;

public abstract class ValueSource {
   public abstract CharSequence getText();

   public abstract int getLength();
}
