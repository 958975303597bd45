package com.xk72.charles.gui.menus;

import com.xk72.charles.macosx.MacOsSupport;

import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// The item listener is off while the check box follows the settings, or it would switch them again.
final class MacOsProxyChangeListener implements ChangeListener
{
   private final JCheckBoxMenuItem menuItem;
   private final ItemListener itemListener;

   MacOsProxyChangeListener(final ProxyMenu menu, final JCheckBoxMenuItem mi, final ItemListener il)
   {
      menuItem = mi;
      itemListener = il;
   }

   /**
    * Sets the check box from the current macOS proxy settings.
    */
   public final void stateChanged(final ChangeEvent evt)
   {
      menuItem.removeItemListener(itemListener);
      menuItem.setSelected(MacOsSupport.getProxySettings().isEnabled());
      // Added back at once, so the user's next click switches the settings again.
      menuItem.addItemListener(itemListener);
   }
}
