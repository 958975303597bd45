/*
 * A breakpoints tool holding an on/off flag, a settings action and a keyboard shortcut. setActive
 * stores the flag and then notifies every ChangeListener, even when the value did not change.
 */
package com.xk72.charles.tools.breakpoints;

import com.xk72.charles.gui.CharlesFrame;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

// No proxy server is part of this code, so breakpoints are on or off but stop nothing.
public class BreakpointsTool implements IBreakpointsTool
{
   private final EventListenerList listeners = new EventListenerList();
   private boolean active;

   /**
    * One action per tool; its label ends in an ellipsis character.
    */
   private final Action action = new CharlesFrame.SettingsAction("Breakpoint Settings\u2026", "BreakpointsConfiguration");

   public String getName()
   {
      return "Breakpoints";
   }

   public boolean isActive()
   {
      return active;
   }

   public void setActive(boolean active)
   {
      this.active = active;
      ChangeEvent e = new ChangeEvent(this);
      // getListeners returns an array snapshot, so listeners added during the loop are not called
      // this time.
      for (ChangeListener l : listeners.getListeners(ChangeListener.class))
         l.stateChanged(e);
   }

   public Action getAction()
   {
      return action;
   }

   public void addToolListener(ChangeListener l)
   {
      listeners.add(ChangeListener.class, l);
   }

   public KeyStroke getAccelerator()
   {
      // The platform's menu shortcut key plus Shift plus K.
      return KeyStroke.getKeyStroke(KeyEvent.VK_K, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK);
   }
}
