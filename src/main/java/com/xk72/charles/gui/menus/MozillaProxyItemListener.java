/*
 * Turns changes of the Mozilla proxy check box into proxy calls. Selecting the box asks
 * ProxyConfigurator to enable the Mozilla proxy, and a false result shows the inactive-proxy
 * error.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.ProxyConfigurator;
import com.xk72.charles.mozilla.MozillaProxySettings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class MozillaProxyItemListener implements ItemListener
{
   private ProxyMenu menu;

   MozillaProxyItemListener(final ProxyMenu menu)
   {
   }

   public final void itemStateChanged(final ItemEvent evt)
   {
      if (evt.getStateChange() == ItemEvent.SELECTED)
      {
         if (!ProxyConfigurator.enableMozillaProxy(true)) ProxyMenu.showInactiveProxyError();
      }
      else
      {
         // Any state change other than selection disables the Mozilla proxy settings directly,
         // with no result check.
         MozillaProxySettings.disable();
      }
   }
}
