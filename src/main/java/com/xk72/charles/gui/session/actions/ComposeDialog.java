/*
 * Dialog that collects a URL, a method and an optional content type for a new request. The
 * listeners on the method box and on the buttons are given the dialog itself, so they can reach
 * its package-visible fields and methods. tryParseURL turns the typed text into an http or https
 * URL, or flags the field and returns null. sendComposeRequest passes the parsed URL, the method
 * and the content type to composeAction.
 */
package com.xk72.charles.gui.session.actions;

import com.xk72.charles.gui.lib.DialogUtil;
import com.xk72.charles.gui.lib.PackAwareJDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.net.URI;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

public class ComposeDialog extends PackAwareJDialog {
    private final JTextField input;
    private final JButton okButton;
    final JComboBox method;
    final JComboBox contentType;
    final AbstractComposeAction composeAction;

    private static Logger LOG = Logger.getLogger("com.xk72.charles.gui.settings.ComposeDialog");

    public ComposeDialog(Frame parent, AbstractComposeAction composeAction) {
        super(parent, "Compose Request");

        input = new JTextField(20);
        // The method box is editable, so any typed method name is passed on, not only the six
        // listed.
        method = new JComboBox(new Object[] {"GET", "POST", "PUT", "DELETE", "HEAD", "TRACE"});
        contentType = new JComboBox(new Object[] {"application/x-www-form-urlencoded", "multipart/form-data; boundary=********", "text/plain", "text/xml", "text/json", "text/javascript" });
        okButton = new JButton("Compose");
        this.composeAction = composeAction;

        input.setText("http://");

        Container contentPane = getContentPane();

        contentPane.setLayout(new MigLayout("wrap,fill", "[][]"));

        contentPane.add(new JLabel("URL:"), "label");
        contentPane.add(input, "growx");

        method.setEditable(true);
        method.addItemListener(new MethodItemListener(this));

        contentPane.add(new JLabel("Method:"), "label");
        contentPane.add(method, "growx");

        contentType.setEditable(true);
        // The content type box starts disabled; while it is disabled, sendComposeRequest passes
        // null, so no Content-Type header is set.
        contentType.setEnabled(false);

        contentPane.add(new JLabel("Content Type:"), "label");
        contentPane.add(contentType, "growx");

        okButton.addActionListener(new SendButtonListener(this));

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new CancelButtonListener(this));

        // The MigLayout tags order Cancel and Compose by the platform's button order, and "split
        // 2, span" puts both buttons in one cell across the row.
        contentPane.add(cancelButton, "tag cancel, split 2, span");
        contentPane.add(okButton, "tag ok");


        getRootPane().setDefaultButton(okButton);

        DialogUtil.registerKeyBindings(this);

        DialogUtil.applyDefaults(this);

        setResizable(true);

        pack();
        setLocationRelativeTo(getOwner());
     }

    void closeDialog() {
        dispose();
    }

    void sendComposeRequest(URL absoluteURL) {

        // perform component commit like AWT and Swing components
        // normally do when Return is pressed
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // This also commits any text typed into an editable combo box before getSelectedItem() is
        // read below.
        if(owner != null) {
            owner.dispatchEvent(new FocusEvent(owner, FocusEvent.FOCUS_LOST, false, null));
        }

        composeAction.compose(absoluteURL, (String) method.getSelectedItem(), contentType.isEnabled() ? (String) contentType.getSelectedItem() : null);
    }

    protected URL tryParseURL() {
        String inputString = input.getText();
        if(inputString != null && inputString.length() > 0) {
            try {
                if(!inputString.contains("://") && !inputString.startsWith("/")) {
                    inputString = "http://" + inputString;
                }
                URI uri = new URI(inputString);
                // Only absolute http or https URIs pass. This exception, like any parse or URL
                // conversion failure, falls into the catch, so every failure ends the same way.
                if(!uri.isAbsolute() || (!("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())))) {
                    throw new Exception("Invalid scheme");
                }
                return uri.toURL();

            } catch(Exception ex) {
                // do nothing
            }
        }

        // Empty text and every failed parse reach this point: the look and feel gives its error
        // feedback, the text is selected, the field is refocused and null is returned.
        UIManager.getLookAndFeel().provideErrorFeedback(input);
        input.selectAll();
        input.requestFocusInWindow();
        return null;
    }
}
