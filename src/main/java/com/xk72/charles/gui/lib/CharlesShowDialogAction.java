/*
 * Swing action that builds a new window from createDialog on every invocation and shows it, so
 * subclasses supply only the window.
 */
package com.xk72.charles.gui.lib;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class CharlesShowDialogAction extends AbstractAction
{
  public CharlesShowDialogAction(String name)
  {
    super(name);
  }

  public abstract Window createDialog(ActionEvent evt);

  public void actionPerformed(ActionEvent evt)
  {
    createDialog(evt).setVisible(true);
  }
}
