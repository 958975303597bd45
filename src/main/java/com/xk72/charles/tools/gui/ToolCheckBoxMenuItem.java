/*
 * A menu check box that switches a tool on and off and, when follow is true, mirrors changes made
 * elsewhere.
 */
package com.xk72.charles.tools.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ToolCheckBoxMenuItem extends JCheckBoxMenuItem
{
   public ToolCheckBoxMenuItem(final CharlesGUITool tool, boolean follow)
   {
      super(tool.getName(), tool.isActive());
      addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            tool.setActive(e.getStateChange() == ItemEvent.SELECTED);
         }
      });
      if (follow)
      {
         tool.addToolListener(new ChangeListener()
         {
            public void stateChanged(ChangeEvent e)
            {
               // setSelected fires an item event only on a real change. That event calls setActive
               // with the same value, whose notice reaches here again and then stops.
               setSelected(tool.isActive());
            }
         });
      }
   }
}
