package com.xk72.charles.gui.menus;

import com.xk72.charles.mozilla.MozillaProxySettings;

import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// The item listener is off while the check box follows the settings, or it would switch them again.
final class MozillaProxyChangeListener implements ChangeListener
{
   private final JCheckBoxMenuItem menuItem;
   private final ItemListener itemListener;

   MozillaProxyChangeListener(final ProxyMenu menu, final JCheckBoxMenuItem mi, final ItemListener il)
   {
      menuItem = mi;
      itemListener = il;
   }

   /**
    * Sets the check box from the current Mozilla proxy settings.
    */
   public final void stateChanged(final ChangeEvent evt)
   {
      menuItem.removeItemListener(itemListener);
      menuItem.setSelected(MozillaProxySettings.isEnabled());
      // Added back at once, so the user's next click switches the settings again.
      menuItem.addItemListener(itemListener);
   }
}
