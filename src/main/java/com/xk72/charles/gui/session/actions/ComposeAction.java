/*
 * Menu action named "Compose" that opens a ComposeDialog over the main frame; the dialog later
 * calls the inherited compose() to add the request to the session.
 */
package com.xk72.charles.gui.session.actions;

import com.xk72.charles.gui.CharlesFrame;
import com.xk72.charles.model.Session;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

public class ComposeAction extends AbstractComposeAction {
    public ComposeAction(Session session) {
        super("Compose", session);
    }

    public void actionPerformed(ActionEvent e) {
        JDialog dlg = new ComposeDialog(CharlesFrame.getMainFrame(), this);
        dlg.setVisible(true);
    }
}
