/*
 * Keeps the recording check box in step with the proxy manager's recording session and with the
 * name of the recorded session's frame. On a "recordingSession" change it detaches from the old
 * session's frame. If there is a new session, it checks the item, labels it after that session's
 * frame and watches that frame's name. If recording stopped, it unchecks the item and enables it
 * only when a session frame is selected. A "name" event rewrites the label.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.gui.CharlesFrame;
import com.xk72.charles.gui.lib.ToolFrame;
import com.xk72.charles.gui.session.SessionFrame;
import com.xk72.charles.model.Session;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBoxMenuItem;

final class RecordingMenuItemUpdater implements PropertyChangeListener
{
   private JCheckBoxMenuItem menuItem;
   private CharlesFrame frame;
   private ProxyMenu menu;

   RecordingMenuItemUpdater(final ProxyMenu menu, final JCheckBoxMenuItem mi, final CharlesFrame frame)
   {
      menuItem = mi;
      this.frame = frame;
   }

   public final void propertyChange(final PropertyChangeEvent evt)
   {
      if (evt.getPropertyName().equals("recordingSession"))
      {
         // The listener leaves the old session's frame, so renames of a session no longer
         // recorded do not change the label.
         final Session oldSession = (Session) evt.getOldValue();
         if (oldSession != null)
         {
            SessionFrame fr = CharlesFrame.getInstance().findSessionFrame(oldSession);
            if (fr != null) fr.removePropertyChangeListener("name", this);
         }
         if (evt.getNewValue() != null)
         {
            menuItem.setSelected(true);
            menuItem.setEnabled(true);

            final Session newSession = (Session) evt.getNewValue();
            SessionFrame sessionFrame = CharlesFrame.getInstance().findSessionFrame(newSession);
            if (sessionFrame != null)
            {
               // For example, a frame named "Session 1" gives "Stop Recording (Session 1)"; if no
               // frame is found, the item is checked but keeps its previous text.
               menuItem.setText("Stop Recording (" + sessionFrame.getName() + ")");
               sessionFrame.addPropertyChangeListener("name", this);
            }
         }
         else
         {
            menuItem.setSelected(false);

            // The item is enabled only when a session frame is selected, because
            // ProxyRecordingItemListener takes the session to record from that frame.
            ToolFrame toolFrame = frame.getSelectedFrame();
            if (toolFrame != null && toolFrame instanceof SessionFrame)
            {
               menuItem.setEnabled(true);
            }
            else
            {
               menuItem.setEnabled(false);
            }
            menuItem.setText("Start Recording");
         }
      }
      else if (evt.getPropertyName().equals("name"))
      {
         menuItem.setText("Stop Recording (" + evt.getNewValue() + ")");
      }
   }
}
