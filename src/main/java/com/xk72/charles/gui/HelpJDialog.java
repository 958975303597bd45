/*
 * A read-only scrolling text dialog with word wrap that closes on Escape and is disposed when
 * closed; setBody replaces its text.
 */
package com.xk72.charles.gui;

import com.xk72.charles.gui.lib.DialogUtil;
import com.xk72.charles.gui.lib.PackAwareJDialog;

import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class HelpJDialog extends PackAwareJDialog
{
   private final JTextArea body = new JTextArea(16, 60);

   public HelpJDialog(final Frame owner, final String title)
   {
      super(owner, title);
      body.setEditable(false);
      body.setLineWrap(true);
      body.setWrapStyleWord(true);
      add(new JScrollPane(body));
      DialogUtil.registerKeyBindings(this);
      DialogUtil.applyDefaults(this);
      pack();
      setLocationRelativeTo(owner);
   }

   public void setBody(final String text)
   {
      body.setText(text);
      // Puts the caret at the start so the scroll pane shows the top of the new text.
      body.setCaretPosition(0);
   }
}
