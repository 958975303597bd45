/*
 * A configuration settings panel bound to the application's throttle configuration, fetched once
 * at construction.
 */
package com.xk72.charles.gui.settings;

import com.xk72.charles.CharlesContext;

public class ThrottleSettingsPanel extends ConfigurationSettingsPanel {
    public ThrottleSettingsPanel() {
        super("Throttle Settings", CharlesContext.getInstance().getConfiguration().getThrottleConfiguration());
    }
}
