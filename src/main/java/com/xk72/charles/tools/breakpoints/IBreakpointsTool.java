/*
 * A GUI tool that also supplies a keystroke through getAccelerator.
 */
package com.xk72.charles.tools.breakpoints;

import com.xk72.charles.tools.gui.CharlesGUITool;

import javax.swing.KeyStroke;

public interface IBreakpointsTool extends CharlesGUITool
{
   KeyStroke getAccelerator();
}
