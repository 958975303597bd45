package com.xk72.charles.tools.gui;

import com.xk72.charles.tools.lib.CharlesTool;

import javax.swing.Action;
import javax.swing.event.ChangeListener;

/**
 * A tool with a settings action and on/off notification, as ToolCheckBoxMenuItem needs.
 */
public interface CharlesGUITool extends CharlesTool
{
   /** The tool's settings. */
   Action getAction();

   /** Told whenever the tool is switched on or off. */
   void addToolListener(ChangeListener l);
}
