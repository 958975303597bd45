package com.xk72.charles.gui.frames;

/**
 * Marks a ToolFrame that the Window menu leaves out.
 */
public interface UnlistedFrame
{
}
