package com.xk72.charles.gui.settings;

import javax.swing.JPanel;

/**
 * Titled panel whose save() a SettingsDialog calls when OK is pressed.
 */
public abstract class SettingsPanel extends JPanel {
    private final String title;

    public SettingsPanel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** An IllegalArgumentException means nothing was saved; its message tells the user why. */
    public abstract void save();
}
