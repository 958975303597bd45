/*
 * Menu action for one tool frame. Its label follows the frame's title through a property listener
 * registered at construction, and firing the action selects the frame.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.gui.lib.ToolFrame;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.Action;

class WindowItemAction extends AbstractAction implements PropertyChangeListener
{
  private final ToolFrame frame;
  final AbstractWindowMenu menu;

  public WindowItemAction(AbstractWindowMenu menu, ToolFrame frame)
  {
    super();
    this.menu = menu;
    this.frame = frame;

    // After this call the frame holds a reference to this action, so title changes keep reaching
    // it.
    frame.addPropertyChangeListener(this);

    putValue(Action.NAME, frame.getTitle());
  }

  public void actionPerformed(ActionEvent e)
  {
    try
    {
      // A veto of the selection is ignored, so the frame simply stays unselected.
      frame.setSelected(true);
    } catch (PropertyVetoException ex)
    {
    }
  }

  public void propertyChange(PropertyChangeEvent pce)
  {
    // Only title changes are applied; any other property event leaves the label unchanged.
    if (pce.getPropertyName().equals("title"))
    {
      putValue(Action.NAME, pce.getNewValue());
    }
  }
}
