package app.compat;

import MSQO4e4.feV8oUQ_2;

public class StringChecks {
   /**
    * Passes value straight to the check and returns its result unchanged.
    */
   public static boolean checkString(String value) {
      return feV8oUQ_2.tfZ8(value);
   }
}
