/*
 * Callback that receives a single yes-or-no result.
 */
package com.xk72.charles.gui.lib;

public interface BooleanCallback
{
  void onResult(boolean result);
}
