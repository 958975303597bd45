/*
 * Applies the menu check box to the system proxy settings: selected enables them, deselected
 * disables them; the menu argument is ignored.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.win32.WindowsProxySettings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class WindowsProxyItemListener implements ItemListener
{
   WindowsProxyItemListener(final ProxyMenu menu)
   {
   }

   public final void itemStateChanged(final ItemEvent evt)
   {
      WindowsProxySettings.setEnabled(evt.getStateChange() == ItemEvent.SELECTED);
   }
}
