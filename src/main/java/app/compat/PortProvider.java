/*
 * Abstract supplier of an Android WebMessagePort, plus an empty abstract nested holder class.
 */
package app.compat;

import android.webkit.WebMessagePort;

public abstract class PortProvider {
   public abstract WebMessagePort getPort();

   public abstract static class PortProviderHolder {
   }
}
