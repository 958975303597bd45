/*
 * Clears every request from a session, asking first when the user interface setting says to
 * prompt. The prompt carries a "Don't ask again" box, and its state goes to
 * ClearSessionPromptListener only after Yes; No or closing the prompt leaves the session
 * untouched.
 */
package com.xk72.charles.gui.session.actions;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.CharlesFrame;
import com.xk72.charles.model.Session;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class ClearSessionAction extends AbstractAction {
    private final Session session;

    public ClearSessionAction(Session session) {
        super("Clear Session");
        this.session = session;
    }

    public void actionPerformed(ActionEvent e) {
        if(CharlesContext.getInstance().getConfiguration().getUserInterfaceConfiguration().isPromptToClearSession()) {
            JCheckBox box = new JCheckBox("Don't ask again");
            if(JOptionPane.showConfirmDialog(CharlesFrame.getMainFrame(), new Object[] {"Clear all requests from " + session.getName() + "?", box}, "Clear Session", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
            new ClearSessionPromptListener(this).onResult(box.isSelected());
        }
        // Reached directly when prompting is off, or after a Yes.
        session.clear();
    }
}
