package com.xk72.charles.gui;

import com.xk72.charles.gui.lib.DialogUtil;
import com.xk72.charles.gui.lib.PackAwareJDialog;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

public class HelpJDialog extends PackAwareJDialog
{
   private final JTextArea body = new JTextArea(16, 60);

   public HelpJDialog(final Frame owner, final String title)
   {
      super(owner, title);
      body.setEditable(false);
      body.setLineWrap(true);
      body.setWrapStyleWord(true);
      JButton closeButton = new JButton("Close");
      setLayout(new MigLayout("wrap,fill", "[grow,fill]", "[grow,fill][]"));
      add(new JScrollPane(body));
      add(closeButton, "tag ok, growx 0, right");
      getRootPane().setDefaultButton(closeButton);
      DialogUtil.registerKeyBindings(this);
      closeButton.addActionListener(getRootPane().getActionMap().get("close"));
      DialogUtil.applyDefaults(this);
      pack();
      setLocationRelativeTo(owner);
   }

   public void setBody(final String text)
   {
      body.setText(text);
      body.setCaretPosition(0);
   }
}
