/*
 * Holds the proxy state that the menus bind to: the session being recorded into and whether
 * throttling is on. Each of these is a bound property, announced to registered listeners when it
 * changes. The port is not stored here but read from the current settings on each call, so it
 * follows imported settings.
 */
package com.xk72.charles;

import com.xk72.charles.model.Session;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

// No proxy server is part of this code: this is the state that the menus drive.
public class ProxyManager
{
   private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
   private Session recordingSession;
   private boolean throttling;

   public int getPort()
   {
      return CharlesContext.getInstance().getConfiguration().getProxyConfiguration().getPort();
   }

   public Session getRecordingSession()
   {
      return recordingSession;
   }

   public void setRecordingSession(Session session)
   {
      Session old = recordingSession;
      recordingSession = session;
      // PropertyChangeSupport does not fire when old and new are equal and non-null, so setting
      // the same session again notifies no one.
      changeSupport.firePropertyChange("recordingSession", old, session);
   }

   public boolean isThrottling()
   {
      return throttling;
   }

   public void setThrottling(boolean throttling)
   {
      boolean old = this.throttling;
      this.throttling = throttling;
      // The boolean overload likewise fires only when the value really changes.
      changeSupport.firePropertyChange("throttling", old, throttling);
   }

   public void addPropertyChangeListener(PropertyChangeListener l)
   {
      changeSupport.addPropertyChangeListener(l);
   }

   public void addPropertyChangeListener(String propertyName, PropertyChangeListener l)
   {
      changeSupport.addPropertyChangeListener(propertyName, l);
   }
}
