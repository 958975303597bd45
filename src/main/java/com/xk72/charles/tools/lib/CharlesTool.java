/*
 * A named tool that can be switched on and off.
 */
package com.xk72.charles.tools.lib;

public interface CharlesTool
{
   String getName();

   boolean isActive();

   void setActive(boolean active);
}
