/*
 * Points the browser proxy at localhost on the configured port, or disables it, and returns the
 * boolean result of that call.
 */
package com.xk72.charles;

import com.xk72.charles.mozilla.MozillaProxySettings;

public final class ProxyConfigurator
{
   public static boolean enableMozillaProxy(boolean enable)
   {
      return enable ? MozillaProxySettings.enable("localhost", CharlesContext.getInstance().getProxyManager().getPort()) : MozillaProxySettings.disable();
   }
}
