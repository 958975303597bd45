/*
 * Sends the composed request and then closes the dialog, but only when the dialog's URL parses;
 * otherwise the dialog stays open.
 */
package com.xk72.charles.gui.session.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

final class SendButtonListener implements ActionListener {
    private final ComposeDialog dialog;

    SendButtonListener(ComposeDialog dialog) { this.dialog = dialog; }

    // null: tryParseURL has shown the error.
    @Override
    public void actionPerformed(ActionEvent e) {
        URL url = dialog.tryParseURL();
        if(url == null) return;
        dialog.sendComposeRequest(url);
        dialog.closeDialog();
    }
}
