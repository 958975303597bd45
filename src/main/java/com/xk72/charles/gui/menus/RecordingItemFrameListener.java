/*
 * Enables the menu item only while a session frame is the selected internal frame, reacting to
 * selectedFrame property changes.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.session.SessionFrame;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBoxMenuItem;

final class RecordingItemFrameListener implements PropertyChangeListener
{
   private final JCheckBoxMenuItem menuItem;

   RecordingItemFrameListener(final ProxyMenu menu, final JCheckBoxMenuItem mi)
   {
      menuItem = mi;
   }

   public final void propertyChange(final PropertyChangeEvent evt)
   {
      // Other property names are ignored, and while a recording session exists the item is left as
      // it is; e.g. selecting a non-session frame with nothing recording disables it.
      if (evt.getPropertyName().equals("selectedFrame") && CharlesContext.getInstance().getProxyManager().getRecordingSession() == null)
      {
         menuItem.setEnabled(evt.getNewValue() instanceof SessionFrame);
      }
   }
}
