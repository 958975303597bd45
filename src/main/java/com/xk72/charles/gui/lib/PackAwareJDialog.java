/*
 * Dialog whose minimum size is set to whatever size pack computes, so the user cannot shrink it
 * below its laid-out size.
 */
package com.xk72.charles.gui.lib;

import java.awt.Frame;

import javax.swing.JDialog;

public class PackAwareJDialog extends JDialog
{
  public PackAwareJDialog(Frame owner, String title)
  {
    super(owner, title);
  }

  public void pack()
  {
    super.pack();
    setMinimumSize(getSize());
  }
}
