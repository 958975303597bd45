/*
 * Menu action that opens a settings dialog titled "Publish Gist Settings" around a new
 * GistIntegrationSettingsPanel; the inherited show-dialog logic calls createDialog, which uses the
 * frame stored at construction as owner.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.gui.CharlesFrame;
import com.xk72.charles.gui.lib.CharlesShowDialogAction;
import com.xk72.charles.gui.settings.GistIntegrationSettingsPanel;
import com.xk72.charles.gui.settings.SettingsDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;

class PublishGistSettingsAction extends CharlesShowDialogAction
{
   private final CharlesFrame charlesFrame;
   final ToolsMenu menu;

   PublishGistSettingsAction(final ToolsMenu menu, final String caption, final CharlesFrame frame)
   {
      super(caption);
      this.menu = menu;
      charlesFrame = frame;
   }

   public Window createDialog(final ActionEvent evt)
   {
      return new SettingsDialog(charlesFrame, "Publish Gist Settings", new GistIntegrationSettingsPanel());
   }
}
