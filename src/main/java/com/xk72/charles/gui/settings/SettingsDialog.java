/*
 * Shows a settings panel in a dialog with Cancel and OK buttons, with OK as the default button for
 * Enter. OK asks the panel to save. If the panel throws IllegalArgumentException, its message is
 * shown and the dialog stays open. Otherwise the whole configuration is saved, unless
 * setSaveConfig(false) was called, and the dialog is disposed. showAndWait makes the dialog modal
 * and blocks until it goes away.
 */
package com.xk72.charles.gui.settings;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.lib.DialogUtil;
import com.xk72.charles.gui.lib.PackAwareJDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

public class SettingsDialog extends PackAwareJDialog {
    private boolean saveConfig = true;
    /**
     * Stays 1 until the OK handler succeeds and sets 2, so showAndWait returns 2 only after the
     * panel accepted the save.
     */
    private int result = 1;

    public SettingsDialog(Frame owner, SettingsPanel panel) {
        this(owner, panel.getTitle(), panel);
    }

    public SettingsDialog(Frame owner, String title, SettingsPanel panel) {
        super(owner, title);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    panel.save();
                } catch (IllegalArgumentException ex) {
                    CharlesContext.getInstance().error(ex.getMessage());
                    return;
                }
                if (saveConfig) CharlesContext.getInstance().saveConfig();
                result = 2;
                dispose();
            }
        });
        JButton cancelButton = new JButton("Cancel");
        setLayout(new MigLayout("wrap,fill"));
        add(panel, "grow");
        add(cancelButton, "tag cancel, split 2, right");
        add(okButton, "tag ok");
        getRootPane().setDefaultButton(okButton);
        DialogUtil.registerKeyBindings(this);
        cancelButton.addActionListener(getRootPane().getActionMap().get("close"));
        DialogUtil.applyDefaults(this);
        pack();
        setLocationRelativeTo(owner);
    }

    public void setSaveConfig(boolean saveConfig) {
        this.saveConfig = saveConfig;
    }

    /**
     * A modal setVisible(true) returns only once the dialog is hidden or disposed, so result is
     * read after the user is done.
     */
    public int showAndWait() {
        setModal(true);
        setVisible(true);
        return result;
    }
}
