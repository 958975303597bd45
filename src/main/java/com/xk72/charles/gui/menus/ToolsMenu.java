/*
 * Menu of three dialog actions, each given this menu, its caption and the frame; a separator sets
 * the last one apart from the first two.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.gui.CharlesFrame;

import javax.swing.JMenu;

public class ToolsMenu extends JMenu
{
   public ToolsMenu(final String caption, final CharlesFrame frame)
   {
      super(caption);
      add(new ImportExportSettingsAction(this, "Import/Export Settings\u2026", frame));
      add(new ProfilesAction(this, "Profiles\u2026", frame));
      addSeparator();
      add(new PublishGistSettingsAction(this, "Publish Gist Settings\u2026", frame));
   }
}
