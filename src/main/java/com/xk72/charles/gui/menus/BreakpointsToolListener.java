/*
 * Keeps the breakpoints menu item in step with the tool: on each change the item's check mark and
 * its Enable/Disable text follow the tool's active flag.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.tools.lib.CharlesTool;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BreakpointsToolListener implements ChangeListener
{
   private final JCheckBoxMenuItem menuItem;

   BreakpointsToolListener(final ProxyMenu menu, final JCheckBoxMenuItem mi)
   {
      menuItem = mi;
   }

   public final void stateChanged(final ChangeEvent evt)
   {
      // The event source is cast to the tool type, so this listener only works on tool change
      // events.
      boolean active = ((CharlesTool) evt.getSource()).isActive();
      menuItem.setSelected(active);
      menuItem.setText(active ? "Disable Breakpoints" : "Enable Breakpoints");
   }
}
