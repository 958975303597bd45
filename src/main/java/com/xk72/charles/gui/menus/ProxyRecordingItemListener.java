/*
 * Turns the recording check box into proxy manager calls. Selecting it makes the session of the
 * currently selected session frame the recording session, and deselecting it clears the recording
 * session.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.CharlesFrame;
import com.xk72.charles.gui.lib.ToolFrame;
import com.xk72.charles.gui.session.SessionFrame;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ProxyRecordingItemListener implements ItemListener
{
   private CharlesFrame frame;
   private ProxyMenu menu;

   ProxyRecordingItemListener(final ProxyMenu menu, final CharlesFrame frame)
   {
      this.frame = frame;
   }

   public final void itemStateChanged(final ItemEvent evt)
   {
      if (evt.getStateChange() == ItemEvent.SELECTED)
      {
         ToolFrame toolFrame = frame.getSelectedFrame();
         // When the selected frame is not a session frame, selecting the item sets no session, so
         // no recording starts.
         if (toolFrame != null && toolFrame instanceof SessionFrame)
         {
            CharlesContext.getInstance().getProxyManager().setRecordingSession(((SessionFrame) toolFrame).getSession());
         }
      }
      else
      {
         // The guard skips setting null when nothing is being recorded.
         if (CharlesContext.getInstance().getProxyManager().getRecordingSession() != null)
         {
            CharlesContext.getInstance().getProxyManager().setRecordingSession(null);
         }
      }
   }
}
