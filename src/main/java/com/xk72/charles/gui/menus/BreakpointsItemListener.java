/*
 * Turns the breakpoints tool on when the menu check box becomes selected and off when it is
 * deselected; the menu argument is not kept.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.tools.breakpoints.IBreakpointsTool;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class BreakpointsItemListener implements ItemListener
{
   private final IBreakpointsTool tool;

   BreakpointsItemListener(final ProxyMenu menu, final IBreakpointsTool tool)
   {
      this.tool = tool;
   }

   public final void itemStateChanged(final ItemEvent evt)
   {
      tool.setActive(evt.getStateChange() == ItemEvent.SELECTED);
   }
}
