/*
 * Applies the menu check box to the system proxy settings: selected enables them, deselected
 * disables them; the menu argument is ignored.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.macosx.MacOsSupport;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class MacOsProxyItemListener implements ItemListener
{
   MacOsProxyItemListener(final ProxyMenu menu)
   {
   }

   public final void itemStateChanged(final ItemEvent evt)
   {
      MacOsSupport.getProxySettings().setEnabled(evt.getStateChange() == ItemEvent.SELECTED);
   }
}
