/*
 * Dialog collecting a registered name and a license key and passing both, trimmed, to the license
 * manager. A blank name or a rejected key reports an error and leaves the dialog open; only a
 * successful registration disposes of it. Register is the default button, so Enter submits.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.CharlesFrame;
import com.xk72.charles.gui.LicenseManager;
import com.xk72.charles.gui.lib.DialogUtil;
import com.xk72.charles.gui.lib.PackAwareJDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class RegisterJDialog extends PackAwareJDialog
{
   public RegisterJDialog(final CharlesFrame frame)
   {
      super(frame, "Register");
      final JTextField nameField = new JTextField(25);
      final JTextField keyField = new JTextField(25);
      // Two columns: labels at natural width, fields growing to fill the rest.
      setLayout(new MigLayout("wrap 2", "[][grow,fill]"));
      add(new JLabel("Registered name:"));
      add(nameField);
      add(new JLabel("License key:"));
      add(keyField);

      JButton cancelButton = new JButton("Cancel");
      JButton registerButton = new JButton("Register");
      registerButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(final ActionEvent e)
         {
            // The name is checked after trimming, so whitespace-only input counts as empty; the
            // key is trimmed but not checked for emptiness here.
            String name = nameField.getText().trim();
            if (name.length() == 0)
               CharlesContext.getInstance().error("Please enter the name the license is registered to.");
            else if (LicenseManager.register(name, keyField.getText().trim()))
               dispose();
            else
               CharlesContext.getInstance().error("The license key is not valid.");
         }
      });
      // split 2 and span put both buttons on one right-aligned row under the fields; the tags mark
      // them as the cancel and OK buttons for the layout.
      add(cancelButton, "tag cancel, split 2, span, growx 0, right");
      add(registerButton, "tag ok, growx 0");
      getRootPane().setDefaultButton(registerButton);
      DialogUtil.registerKeyBindings(this);
      // Cancel runs whatever action the root pane maps to "close", looked up after the key
      // bindings are registered.
      cancelButton.addActionListener(getRootPane().getActionMap().get("close"));
      DialogUtil.applyDefaults(this);
      // pack comes after every component is added, and through PackAwareJDialog it also fixes the
      // minimum size.
      pack();
      setLocationRelativeTo(frame);
   }
}
