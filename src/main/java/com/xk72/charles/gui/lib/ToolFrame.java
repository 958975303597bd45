/*
 * Internal frame with the given title that can be resized, closed, maximized and iconified.
 */
package com.xk72.charles.gui.lib;

import javax.swing.JInternalFrame;

public class ToolFrame extends JInternalFrame
{
  public ToolFrame(String title)
  {
    super(title, true, true, true, true);
  }
}
