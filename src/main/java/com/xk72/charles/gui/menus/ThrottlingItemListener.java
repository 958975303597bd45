/*
 * Switches throttling in the context's proxy manager on when the check box is selected and off
 * when it is deselected; the proxy manager is fetched on each event.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.CharlesContext;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ThrottlingItemListener implements ItemListener
{
   private final CharlesContext context;

   ThrottlingItemListener(final ProxyMenu menu, final CharlesContext context)
   {
      this.context = context;
   }

   public final void itemStateChanged(final ItemEvent evt)
   {
      context.getProxyManager().setThrottling(evt.getStateChange() == ItemEvent.SELECTED);
   }
}
