/*
 * Static helper that returns true when the given string is null or empty, using Guava.
 */
package app.compat;

import com.google.common.base.Strings;

public class StringChecks {
   public static boolean checkString(String value) {
      return Strings.isNullOrEmpty(value);
   }
}
