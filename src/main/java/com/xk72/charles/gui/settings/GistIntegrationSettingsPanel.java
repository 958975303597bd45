/*
 * Form for the configuration's gist settings object, whose fields ConfigurationSettingsPanel
 * builds from its properties.
 */
package com.xk72.charles.gui.settings;

import com.xk72.charles.CharlesContext;

public class GistIntegrationSettingsPanel extends ConfigurationSettingsPanel {
    public GistIntegrationSettingsPanel() {
        super("Gist Settings", CharlesContext.getInstance().getConfiguration().getGistConfiguration());
    }
}
