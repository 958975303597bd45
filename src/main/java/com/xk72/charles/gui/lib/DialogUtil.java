/*
 * Dialog helpers: one binds Escape to dispose the dialog, the other makes closing the window
 * dispose it rather than hide it.
 */
package com.xk72.charles.gui.lib;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class DialogUtil
{
  public static void registerKeyBindings(final JDialog dialog)
  {
    // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has focus.
    dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
    dialog.getRootPane().getActionMap().put("close", new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        dialog.dispose();
      }
    });
  }

  public static void applyDefaults(JDialog dialog)
  {
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
  }
}
