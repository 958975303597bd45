/*
 * Menu action that opens the profiles dialog: the inherited show-dialog logic calls createDialog,
 * which builds a dialog titled "Profiles" over the frame stored at construction.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.gui.CharlesFrame;
import com.xk72.charles.gui.lib.CharlesShowDialogAction;
import com.xk72.charles.gui.settings.ProfilesDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;

class ProfilesAction extends CharlesShowDialogAction
{
   private final CharlesFrame charlesFrame;
   final ToolsMenu menu;

   ProfilesAction(final ToolsMenu menu, final String caption, final CharlesFrame frame)
   {
      super(caption);
      this.menu = menu;
      charlesFrame = frame;
   }

   /**
    * Builds a new dialog instance on every call.
    */
   public Window createDialog(final ActionEvent evt)
   {
      return new ProfilesDialog(charlesFrame, "Profiles");
   }
}
