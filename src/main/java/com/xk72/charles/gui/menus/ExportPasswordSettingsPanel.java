/*
 * Settings panel asking for the password for an exported PKCS#12 file, laid out as a label above a
 * 20-column field.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.gui.settings.SettingsPanel;

import javax.swing.JLabel;
import javax.swing.JPasswordField;

import net.miginfocom.swing.MigLayout;

public class ExportPasswordSettingsPanel extends SettingsPanel
{
   public final JPasswordField passwordField = new JPasswordField(20);

   public ExportPasswordSettingsPanel()
   {
      super("Root Certificate Export Password");
      // A bare wrap puts each component on its own row, and growx stretches the field to the panel
      // width.
      setLayout(new MigLayout("wrap"));
      add(new JLabel("Password for the exported PKCS#12 file:"));
      add(passwordField, "growx");
   }

   /** The caller reads passwordField after OK. */
   public void save()
   {
   }
}
