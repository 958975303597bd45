/*
 * Mirrors a property change onto the menu item: only a new value equal to Boolean.TRUE selects it,
 * while false, null or any other value clears it.
 */
package com.xk72.charles.gui.menus;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenuItem;

final class ThrottlingPropertyListener implements PropertyChangeListener
{
   private final JMenuItem menuItem;

   ThrottlingPropertyListener(final ProxyMenu menu, final JMenuItem mi)
   {
      menuItem = mi;
   }

   public final void propertyChange(final PropertyChangeEvent evt)
   {
      menuItem.setSelected(Boolean.TRUE.equals(evt.getNewValue()));
   }
}
