/*
 * Closes the compose dialog through its closeDialog when Cancel is pressed, sending nothing.
 */
package com.xk72.charles.gui.session.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
    private final ComposeDialog dialog;

    CancelButtonListener(ComposeDialog dialog) { this.dialog = dialog; }

    @Override
    public void actionPerformed(ActionEvent e) { dialog.closeDialog(); }
}
