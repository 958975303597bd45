/*
 * Menu action that opens the settings import/export dialog: the inherited show-dialog logic calls
 * createDialog, which builds the dialog over the frame stored at construction.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.gui.CharlesFrame;
import com.xk72.charles.gui.lib.CharlesShowDialogAction;
import com.xk72.charles.gui.settings.ImportExportDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;

class ImportExportSettingsAction extends CharlesShowDialogAction
{
   private final CharlesFrame charlesFrame;
   final ToolsMenu menu;

   ImportExportSettingsAction(final ToolsMenu menu, final String caption, final CharlesFrame frame)
   {
      super(caption);
      this.menu = menu;
      charlesFrame = frame;
   }

   /**
    * Builds a new dialog on each call, titled "Import/Export Settings".
    */
   public Window createDialog(final ActionEvent evt)
   {
      return new ImportExportDialog(charlesFrame, "Import/Export Settings");
   }
}
