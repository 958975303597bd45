/*
 * Keeps a menu of open tool frames by listening to a container. Each added ToolFrame that is not
 * an UnlistedFrame gets one menu item, inserted at the top, and that item is removed when the
 * frame leaves the container. The map ties each frame to its item, so a repeated add event creates
 * no second item.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.gui.frames.UnlistedFrame;
import com.xk72.charles.gui.lib.ToolFrame;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.HashMap;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public abstract class AbstractWindowMenu extends JMenu implements ContainerListener
{
  /**
   * Maps each listed frame to its menu item; both listener methods synchronize on this menu while
   * reading and changing it.
   */
  private final HashMap<ToolFrame, JMenuItem> menuItems = new HashMap<ToolFrame, JMenuItem>();

  public AbstractWindowMenu(String text)
  {
    super(text);
  }

  public synchronized void componentAdded(ContainerEvent e)
  {
    if (e.getChild() instanceof ToolFrame)
    {
      ToolFrame t = (ToolFrame)e.getChild();

      if ((t instanceof UnlistedFrame) == false)
      {
        JMenuItem item = menuItems.get(t);
        if (item == null)
        {
          // new frame
          item = new JMenuItem(new WindowItemAction(this, t));
          menuItems.put(t, item);

          // Index 0 puts the most recently added frame first in the menu.
          add(item, 0);
        }
      }
    }
  }

  public synchronized void componentRemoved(ContainerEvent e)
  {
    if (e.getChild() instanceof ToolFrame)
    {
      ToolFrame t = (ToolFrame)e.getChild();

      // Unlisted frames never got an entry, so for them the lookup finds nothing and no item is
      // removed.
      JMenuItem item = menuItems.get(t);
      if (item != null)
      {
        remove(item);
        menuItems.remove(t);
      }
    }
  }
}
